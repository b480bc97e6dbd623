/*
 * Holds the list of ranking entries, with a getter for it.
 */
package com.soltator.jsonModels;

import java.util.List;

public class Ranks {
    public List<Rank> rankings;

    public List<Rank> getRankings() {
        return rankings;
    }
}

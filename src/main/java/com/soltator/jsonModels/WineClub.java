/*
 * A wine club's id and its subscription options.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WineClub implements Serializable {
    public long id;
    public List<WineClubOptions> options;
}

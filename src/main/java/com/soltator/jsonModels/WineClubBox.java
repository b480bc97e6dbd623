/*
 * Serializable club box: its id and its status.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubBox implements Serializable {
    public String id;
    public BoxStatus status;
}

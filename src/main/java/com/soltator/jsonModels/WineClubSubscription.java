/*
 * A subscription's id and the id of its wine club.
 */
package com.soltator.jsonModels;

public class WineClubSubscription {
    public String id;
    public long wineClubId;
}

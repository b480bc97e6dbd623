/*
 * Serializable pair of nullable latitude and longitude Doubles, used by PickupLocation.
 */
package com.soltator.restmanager.vivinomodels;

public class Location implements java.io.Serializable {
    public Double latitude;
    public Double longitude;
}

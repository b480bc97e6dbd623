/*
 * Serializable pickup point from getPickupLocations: name, hours text, an Address and a Location.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;

public class PickupLocation implements java.io.Serializable {
    public String name;
    public String hours;
    public Address address;
    public Location location;
}

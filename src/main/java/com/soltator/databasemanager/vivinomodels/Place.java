/*
 * Holds a place row with two ids, local_id and id. It also holds a name, a category, coordinates,
 * a website, a foursquare value, a bought-vintages count and an Address object. Only local_id and
 * address have setters; every other field is read through its getter or changed directly through
 * the public field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.Address;

public class Place extends Entity {

    public Long local_id;
    public Long id;
    public String name;
    public String category;
    /**
     * lat and lng are nullable Doubles, so a place may be stored without coordinates.
     */
    public Double lat;
    public Double lng;
    public String website;
    public String foursquare;
    public Integer bought_vintages_count;
    public Address address;

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getWebsite() {
        return website;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public Integer getBought_vintages_count() {
        return bought_vintages_count;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}

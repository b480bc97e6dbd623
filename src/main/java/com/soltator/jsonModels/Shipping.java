/*
 * Serializable shipping details of a purchase order, holding only an address.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

public class Shipping implements java.io.Serializable {
    public Address address;
}

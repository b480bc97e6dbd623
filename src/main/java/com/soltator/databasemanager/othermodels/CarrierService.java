/*
 * Holds a carrier's service type as a single public string.
 */
package com.soltator.databasemanager.othermodels;

public class CarrierService {

    public String service_type;
}

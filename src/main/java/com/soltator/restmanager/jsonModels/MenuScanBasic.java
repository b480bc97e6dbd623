/*
 * Holds only a scan id, kept as a String, unlike MenuScanFull's int id.
 */
package com.soltator.restmanager.jsonModels;

public class MenuScanBasic {
    public String id;
}

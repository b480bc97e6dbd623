/*
 * Status of a label scan, with its processing id and a millisecond count, matches_after_msec.
 */
package com.soltator.jsonModels;

public class BasicLabelScan {
    public String status;
    public String processing_id;
    public long matches_after_msec;
}

/*
 * A coupon that holds only its code string.
 */
package com.soltator.databasemanager.othermodels;

public class Coupon {

    public String code;
}

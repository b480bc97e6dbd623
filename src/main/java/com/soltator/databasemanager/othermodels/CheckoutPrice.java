/*
 * A price amount with an id, both boxed so either can be null.
 */
package com.soltator.databasemanager.othermodels;

public class CheckoutPrice {

    public Long id;
    public Float amount;
}

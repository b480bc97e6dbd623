/*
 * Mutable holder pairing a Long id with a String name; either may be null.
 */
package com.soltator.restmanager.jsonModels;

public class GrapeDeepdive {
    public Long id;
    public String name;
}

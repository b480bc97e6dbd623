/*
 * A status, held as a single name string.
 */
package com.soltator.jsonModels;

public class Status {
    public String name;
}

/*
 * A flavor keyword name with its count.
 */
package com.soltator.jsonModels;

public class FlavorKeyword {
    public String name;
    public int count;
}

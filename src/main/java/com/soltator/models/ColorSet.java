/*
 * A background color and a text color, as int values.
 */
package com.soltator.models;

public class ColorSet {
    public int background;
    public int text;
}

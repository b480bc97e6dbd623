/*
 * The countries that shipping can go to, and the address fields they need.
 */
package com.soltator.jsonModels;

import java.util.List;

public class ShipTo {
    public List<String> countries;
    public List<String> fields;
}

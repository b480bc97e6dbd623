/*
 * The countries that shipping can go to, as a field list entry.
 */
package com.soltator.jsonModels.address;

public class ValidShippingLocations {
    public FieldListEntry country;
}

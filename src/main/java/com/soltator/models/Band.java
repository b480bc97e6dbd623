/*
 * Serializable band: explore query, image, description and a type, one of the four Type values.
 */
package com.soltator.models;

import java.io.Serializable;

public class Band implements Serializable {
    public String explore_query;
    public String image;
    public String description;
    public Type type;

    public enum Type {
        computational, offers, price_agent, MIXED_CASES
    }
}

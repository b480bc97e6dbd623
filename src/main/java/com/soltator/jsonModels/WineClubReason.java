/*
 * Serializable reason entry with an id and text.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubReason implements Serializable {
    public String id;
    public String text;
}

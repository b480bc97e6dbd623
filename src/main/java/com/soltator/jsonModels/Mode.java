/*
 * Listing modes; LISTED is the only value defined.
 */
package com.soltator.jsonModels;

public enum Mode {
    LISTED
}

/*
 * A match percentage, which can be null, with a status string.
 */
package com.soltator.jsonModels;

public class MatchPercentageBackend {
    public Integer matchPercentage;
    public String status;
}

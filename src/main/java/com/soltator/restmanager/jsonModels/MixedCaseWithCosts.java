/*
 * Pairs a MixedCase with a nullable Float total; getWineClubPreview returns it.
 */
package com.soltator.restmanager.jsonModels;

public class MixedCaseWithCosts {
    public MixedCase mixedCase;
    public Float total;
}

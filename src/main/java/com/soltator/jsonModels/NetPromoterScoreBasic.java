/*
 * A single net promoter score value, which can be null.
 */
package com.soltator.jsonModels;

public class NetPromoterScoreBasic {
    public Integer score;
}

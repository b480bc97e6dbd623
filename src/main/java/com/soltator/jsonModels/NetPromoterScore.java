/*
 * Wraps the last recorded net promoter score.
 */
package com.soltator.jsonModels;

public class NetPromoterScore {
    public NetPromoterScoreBasic last_score;
}

/*
 * Banner kinds: band promotion, deal subscription or survey.
 */
package com.soltator.models;

public enum BannerType {
    BAND_PROMO, DEAL_SUBSCRIBE, SURVEY
}

/*
 * Census settings, with one CensusSegment field for each user group, such as buyers, raters,
 * scanners or club subscribers. Each segment says whether it is enabled and holds per-country
 * texts. A segment missing from the input leaves its field null.
 */
package com.soltator.models;

public class CensusConfig {
    public CensusSegment advanced_users;
    public CensusSegment all_buying_options_viewers;
    public CensusSegment buyers;
    public CensusSegment cellar_users;
    public CensusSegment club_abandoned;
    public CensusSegment club_preview_abandoned;
    public CensusSegment club_preview_subscribed;
    public CensusSegment club_subscribed;
    public CensusSegment newbies;
    public CensusSegment raters;
    public CensusSegment scanners;
    public CensusSegment shoppers;
    public CensusSegment wine_page_with_buy_button_viewers;
    public CensusSegment wishlisters;
}

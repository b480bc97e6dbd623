/*
 * Record linking a user to a wine style, with a ratings count and the ids of a level and two
 * rankings. The id fields are stored as plain columns. getWineStyle, getCountryRanking and
 * getFriendsRanking turn them into objects by loading through the static DaoSession accessors on
 * every call, and return null without a lookup when the id is null. setWineStyle goes the other
 * way and keeps only the style's id, so passing null clears the link.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class UserWineStyle extends Entity {

    public Long id;
    public Long user_id;
    public Long style_id;
    /**
     * A primitive int, so an unset count reads as 0, never null.
     */
    public int ratings_count;
    public Long level_id;
    public Long ranking_country_id;
    public Long ranking_friends_id;

    public Long getId() {
        return id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public Long getRanking_country_id() {
        return ranking_country_id;
    }

    public void setRanking_country_id(Long ranking_country_id) {
        this.ranking_country_id = ranking_country_id;
    }

    public Long getRanking_friends_id() {
        return ranking_friends_id;
    }

    public void setRanking_friends_id(Long ranking_friends_id) {
        this.ranking_friends_id = ranking_friends_id;
    }

    public WineStyle getWineStyle() {
        return style_id == null ? null : DaoSession.getWineStyleDao().load(style_id);
    }

    public void setWineStyle(WineStyle wineStyle) {
        style_id = wineStyle == null ? null : wineStyle.id;
    }

    public Ranking getCountryRanking() {
        return ranking_country_id == null ? null : DaoSession.getRankingDao().load(ranking_country_id);
    }

    public Ranking getFriendsRanking() {
        return ranking_friends_id == null ? null : DaoSession.getRankingDao().load(ranking_friends_id);
    }
}

/*
 * Persisted link between a user and a vintage, with timestamps for creation, cellaring, scanning
 * and wishlisting, a cellar count, a personal note, and embedded Price and Corrections objects.
 * Related rows are held as Long keys. The object getters load them through the session DAOs on
 * every call, and the object setters store the chosen entity's key. Which key a setter stores
 * varies: review, place and label scan use the target's local_id, while drinking window uses its
 * id. Nothing is cached, so calling a setter and then its getter causes a fresh load.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

import java.util.Date;

public class UserVintage extends Entity {

    /**
     * Local key, which UserVintageDao lists as ordinal 0, ahead of id.
     */
    public Long local_id;
    public Long id;
    public Long user_id;
    public Long vintage_id;
    public Long local_label_id;
    /**
     * Holds a Review's local_id, written by setLocal_review, and getLocal_review passes this value
     * to the Review DAO's load.
     */
    public Long review_id;
    /**
     * Holds a Place's local_id, written by setPlace and resolved by getPlace.
     */
    public Long place_id;
    /**
     * Holds a DrinkingWindow's id, not a local_id.
     */
    public Long drinking_window_id;
    public Date created_at;
    public Date cellared_at;
    public Date scanned_at;
    /**
     * This field has neither a getter nor a setter here; it is reached only through the field
     * itself or the Wishlisted_at property.
     */
    public Date wishlisted_at;
    public Integer cellar_count;
    public String personal_note;
    public UserVintage.Price local_price;
    public UserVintage.Corrections local_corrections;

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getCellared_at() {
        return cellared_at;
    }

    public Date getScanned_at() {
        return scanned_at;
    }

    public Integer getCellar_count() {
        return cellar_count;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public Review getLocal_review() {
        return review_id == null ? null : DaoSession.getReviewDao().load(review_id);
    }

    /**
     * Stores review.local_id, not review.id. A Review that has no local_id yet leaves review_id
     * null, exactly as passing null does.
     */
    public void setLocal_review(Review review) {
        review_id = review == null ? null : review.local_id;
    }

    public UserVintage.Price getLocal_price() {
        return local_price;
    }

    public void setLocal_price(UserVintage.Price local_price) {
        this.local_price = local_price;
    }

    public UserVintage.Corrections getLocal_corrections() {
        return local_corrections;
    }

    /**
     * Resolves local_label_id through the LabelScan DAO, and returns null without a lookup when
     * the key is unset.
     */
    public LabelScan getLabelScan() {
        return local_label_id == null ? null : DaoSession.getLabelScanDao().load(local_label_id);
    }

    /**
     * No object setter goes with this getter; vintage_id is changed through setVintage_id instead.
     */
    public Vintage getLocal_vintage() {
        return vintage_id == null ? null : DaoSession.getVintageDao().load(vintage_id);
    }

    public Place getPlace() {
        return place_id == null ? null : DaoSession.getPlaceDao().load(place_id);
    }

    /**
     * Stores place.local_id, the same key that getPlace later loads by.
     */
    public void setPlace(Place place) {
        place_id = place == null ? null : place.local_id;
    }

    public DrinkingWindow getDrinkingWindow() {
        return drinking_window_id == null ? null : DaoSession.getDrinkingWindowDao().load(drinking_window_id);
    }

    /**
     * Unlike the other object setters, this one stores the DrinkingWindow's id rather than a
     * local_id.
     */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        drinking_window_id = drinkingWindow == null ? null : drinkingWindow.id;
    }

    /**
     * Stores labelScan.local_id, which matches the key that getLabelScan loads by.
     */
    public void setLabelScan(LabelScan labelScan) {
        local_label_id = labelScan == null ? null : labelScan.local_id;
    }

    /** The price the user paid, and where. */
    public static class Price {

        /**
         * An embedded Place object rather than a key, so unlike place_id it is not resolved
         * through the Place DAO.
         */
        public Place local_location;
        public Float amount;
        public String currency;

        public Place getLocal_location() {
            return local_location;
        }
    }

    /** The user's corrections to the matched wine. */
    public static class Corrections {

        public String winery_name;
        /**
         * The vintage year is kept as a String, not as a number.
         */
        public String vintage_year;

        public String getWinery_name() {
            return winery_name;
        }

        public String getVintage_year() {
            return vintage_year;
        }
    }
}

/*
 * Image row that keeps its location, its placeholder and four size variations as strings. The
 * variation accessors convert between forms: setters take an android.net.Uri and store its
 * toString(), getters parse the string back with Uri.parse, and null passes through both ways as
 * null. Not every variation has both directions: variation_medium can be set but has no getter.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.Entity;

public class WineImage extends Entity {

    public Long id;
    public String location;
    public String variation_large;
    public String variation_small_square;
    public String variation_medium_square;
    public String variation_medium;
    public String placeholder;

    public Long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public Uri getVariation_large() {
        // Uri.parse does not validate, so any stored text comes back as a Uri object.
        return variation_large == null ? null : Uri.parse(variation_large);
    }

    public void setVariation_large(Uri uri) {
        variation_large = uri == null ? null : uri.toString();
    }

    public void setVariation_medium(Uri uri) {
        variation_medium = uri == null ? null : uri.toString();
    }

    public void setVariation_medium_square(Uri uri) {
        variation_medium_square = uri == null ? null : uri.toString();
    }

    public void setVariation_small_square(Uri uri) {
        variation_small_square = uri == null ? null : uri.toString();
    }

    public Uri getVariation_small_square() {
        return variation_small_square == null ? null : Uri.parse(variation_small_square);
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square == null ? null : Uri.parse(variation_medium_square);
    }
}

/*
 * Filter set for a wine search, holding taste ranges as PairF values, a natural flag, wine types,
 * price bounds, an average rating, and lists of style, region, grape, country, food pairing, year
 * and bottle size identifiers. It does not extend Entity. The taste ranges have only setters,
 * while the lists, prices, rating and wsa fields have only getters, so those values are filled by
 * assigning the public fields directly.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.models.PairF;

import java.util.ArrayList;

public class WineExplorerSearch {

    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;
    /**
     * A primitive boolean, so it defaults to false, and getNatural boxes it into a Boolean that is
     * never null.
     */
    public boolean natural;
    /**
     * No list is created here, so every list field starts out null. The getters return the stored
     * list itself, not a copy, so changes a caller makes show up in this object.
     */
    public ArrayList<Integer> wine_types;
    public Float price_range_minimum;
    public Float price_range_maximum;
    public Float average_rating;
    public ArrayList<Long> wine_style_ids;
    public ArrayList<Long> region_ids;
    public ArrayList<Long> grape_ids;
    public ArrayList<String> country_codes;
    public ArrayList<Long> food_pairing_ids;
    public ArrayList<Integer> wine_years;
    public Boolean wsa;
    public Integer wsa_year;
    public ArrayList<Long> bottle_size_ids;

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    public void setNatural(boolean natural) {
        this.natural = natural;
    }

    public ArrayList<Integer> getWine_types() {
        return wine_types;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public ArrayList<Long> getRegion_ids() {
        return region_ids;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public ArrayList<Long> getBottle_size_ids() {
        return bottle_size_ids;
    }

    public Boolean getNatural() {
        return natural;
    }
}

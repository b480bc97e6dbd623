/*
 * Holds a start year and an end year, both nullable. The setters store whatever they are given,
 * including null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class DrinkingWindow extends Entity {

    public Long id;
    public Integer start_year;
    public Integer end_year;

    public DrinkingWindow() {
    }

    /**
     * Lets a caller create a row by id alone and fill in the years later through the setters.
     */
    public DrinkingWindow(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Integer getStart_year() {
        return start_year;
    }

    public void setStart_year(Integer start_year) {
        this.start_year = start_year;
    }

    public Integer getEnd_year() {
        return end_year;
    }

    public void setEnd_year(Integer end_year) {
        this.end_year = end_year;
    }
}

package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;

import java.util.Arrays;

import soltator.web.app.R;

public class Address implements java.io.Serializable {

    // Two-letter codes in the order of R.array.us_states.
    private static final String STATE_CODES = "AL AK AZ AR CA CO CT DE FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT"
            + " NE NV NH NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY";

    public String name;
    public String street;
    public String street2;
    public String zip;
    public String city;
    public String state;
    public String country;

    public String getStreet() {
        return street;
    }

    // Brazilian postal codes are sent as digits only
    public void applyBrazilStripping() {
        if ("BR".equalsIgnoreCase(country) && zip != null) {
            zip = zip.replaceAll("\\D", "");
        }
    }

    /** The two-letter code of a US state named as in R.array.us_states, or null for any other name. */
    public static String getStateCode(String state, Resources resources) {
        int index = Arrays.asList(resources.getStringArray(R.array.us_states)).indexOf(state);
        return index < 0 ? null : STATE_CODES.split(" ")[index];
    }
}

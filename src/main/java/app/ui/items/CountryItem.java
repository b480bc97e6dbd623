/*
 * Wraps a country for list display. toString gives the country's name, prefixed with a check mark
 * when its code equals selectedCountry.
 */
package app.ui.items;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Country;

public class CountryItem {

    public final Context context;
    public final Country country;
    /**
     * While null, no item is ticked. Set it before the list reads toString.
     */
    public String selectedCountry;

    public CountryItem(Context context, Country country) {
        this.context = context;
        this.country = country;
    }

    @Override
    public String toString() {
        // The selected country is ticked
        return country.getCode() != null && country.getCode().equals(selectedCountry) ? "\u2713 " + country.getName() : country.getName();
    }
}

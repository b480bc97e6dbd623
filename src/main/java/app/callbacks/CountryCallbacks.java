/*
 * Reports a picked country or the text typed into a country search.
 */
package app.callbacks;

import com.soltator.databasemanager.vivinomodels.Country;

public interface CountryCallbacks {

    void onCountrySelected(Country country);

    void onCountrySearch(String searchText);

}

/*
 * Handles the result of a Retrofit request for a country and passes it to the search fragment's
 * displayResults, along with the list, grape and style captured at construction. On a successful
 * response the body is first saved through CountryStore and then shown in place of the
 * constructor's country. An error status or a transport failure falls back to the country given to
 * the constructor. The fifth displayResults argument is null on every path here.
 */
package app.listeners2;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import app.content.CountryStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * The fields hold the state captured when the request was built, so the display call can be made
 * with it once the response arrives.
 */
public class CountryCallback implements Callback<CountryBackend> {
    public final Country country;
    public final SearchAllSoltatorFragment fragment;
    public final Grape grape;
    public final WineStyle style;
    public final List items;

    public CountryCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, List list, Grape grape, WineStyle wineStyle, Country country) {
        this.fragment = searchAllSoltatorFragment;
        this.items = list;
        this.grape = grape;
        this.style = wineStyle;
        this.country = country;
    }

    @Override
    public void onResponse(Call<CountryBackend> apiCall, Response<CountryBackend> apiResponse) {
        if (apiResponse.isSuccessful()) {
            CountryBackend countryBackend = apiResponse.body();
            // The body is not checked for null, so a successful response with an empty body
            // reaches save and displayResults as null.
            CountryStore.save(countryBackend);
            int i = SearchAllSoltatorFragment.STATIC_MARKER;
            this.fragment.displayResults(this.items, this.grape, this.style, countryBackend, null);
            return;
        }
        int i = SearchAllSoltatorFragment.STATIC_MARKER;
        // An error status keeps the constructor's country, the same as onFailure does.
        this.fragment.displayResults(this.items, this.grape, this.style, this.country, null);
    }

    @Override
    public void onFailure(Call<CountryBackend> apiCall, Throwable throwable) {
        int i = SearchAllSoltatorFragment.STATIC_MARKER;
        this.fragment.displayResults(this.items, this.grape, this.style, this.country, null);
    }
}

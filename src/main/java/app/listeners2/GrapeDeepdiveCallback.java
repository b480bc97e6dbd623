/*
 * Passes a grape deep-dive response to the search fragment's displayResults, along with the list,
 * grape, style and country captured at construction. The deep dive is the fifth argument: the
 * response body on success, null on an error status and null on a transport failure. The results
 * are therefore shown on every path.
 */
package app.listeners2;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {
    public final Country country;
    public final SearchAllSoltatorFragment fragment;
    public final Grape grape;
    public final WineStyle style;
    public final List items;

    public GrapeDeepdiveCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, List list, Grape grape, WineStyle wineStyle, Country country) {
        this.fragment = searchAllSoltatorFragment;
        this.items = list;
        this.grape = grape;
        this.style = wineStyle;
        this.country = country;
    }

    @Override
    public void onResponse(Call<GrapeDeepdive> apiCall, Response<GrapeDeepdive> apiResponse) {
        // Starting at null lets error statuses share the single display call below.
        GrapeDeepdive grapeDeepdive = null;
        if (apiResponse.isSuccessful()) {
            grapeDeepdive = apiResponse.body();
        }
        int i = SearchAllSoltatorFragment.STATIC_MARKER;
        this.fragment.displayResults(this.items, this.grape, this.style, this.country, grapeDeepdive);
    }

    @Override
    public void onFailure(Call<GrapeDeepdive> apiCall, Throwable throwable) {
        int i = SearchAllSoltatorFragment.STATIC_MARKER;
        this.fragment.displayResults(this.items, this.grape, this.style, this.country, null);
    }
}

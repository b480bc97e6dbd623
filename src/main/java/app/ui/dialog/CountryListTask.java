/*
 * Refreshes the stored countries from the REST API, then fills the country dialog's adapter with
 * two sections: top countries and all countries. doInBackground runs the request and saves each
 * country inside one DaoSession transaction. onPostExecute then reads back from CountryStore, so
 * the list shows the stored data whether or not the fetch worked.
 */
package app.ui.dialog;

import android.os.AsyncTask;

import app.content.CountryStore;
import app.database.DaoSession;
import app.network.ApiManager;
import app.ui.items.CountryItem;
import app.ui.items.HeaderItem;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;

import soltator.web.app.R;

public class CountryListTask extends AsyncTask<Void, Void, Void> {
    public final SelectCountryDialogFragment fragment;

    public CountryListTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            SoltatorGoRestInterface vgri = ApiManager.getInstance().getRestInterface();
            // execute() runs the call synchronously, which is allowed here because doInBackground
            // runs off the main thread.
            Response response = vgri.getCountries(false, false).execute();

            // A non-successful response saves nothing and falls through to the data already
            // stored.
            if (response.isSuccessful()) {
                CountryBackend[] countries = (CountryBackend[]) response.body();
                DaoSession.beginTransaction();

                try {
                    for (CountryBackend country : countries) {
                        CountryStore.saveCountry(country);
                    }
                    // The transaction is marked successful only after every save returns; if one
                    // throws, endTransaction in finally still runs without that mark.
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
            }

        } catch (IOException e) {
            // Ignored: the countries already stored are listed instead
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        ArrayList<Country> topCountries = CountryStore.getTopCountries();
        ArrayList value = new ArrayList<>();
        // Locale.ENGLISH keeps the uppercased header the same whatever the device locale, avoiding
        // mappings such as the Turkish dotted i.
        value.add(new HeaderItem(fragment.getActivity(), fragment.getString(R.string.top_wine_producing_countries).toUpperCase(Locale.ENGLISH)));
        for (Country topCountry : topCountries) {
            CountryItem index = new CountryItem(fragment.getActivity(), topCountry);
            // Every item gets the dialog's arg_country argument, read again for each item. A
            // country returned by both queries is added to both sections.
            index.selectedCountry = fragment.getArguments().getString("arg_country");
            value.add(index);
        }
        ArrayList<Country> countries = CountryStore.getAllCountries();
        value.add(new HeaderItem(fragment.getActivity(), fragment.getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH)));
        for (Country country : countries) {
            CountryItem index = new CountryItem(fragment.getActivity(), country);
            index.selectedCountry = fragment.getArguments().getString("arg_country");
            value.add(index);
        }
        // The adapter's contents are replaced, not merged, before notifying, and loadTask is reset
        // to null once the list is in place.
        fragment.adapter.clear();
        fragment.adapter.addAll(value);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadTask = null;
    }
}

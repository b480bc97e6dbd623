/*
 * Does the same country refresh as CountryListTask, fetching the countries and saving them in one
 * DaoSession transaction off the main thread. Afterwards it reads the stored countries straight
 * from the CountryDao and hands them to the fragment's setCountries as one flat list. A failed
 * fetch is swallowed, so the stored rows are shown either way.
 */
package app.ui.dialog;

import android.os.AsyncTask;

import app.content.CountryStore;
import app.database.DaoSession;
import app.network.ApiManager;

import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class CountrySyncTask extends AsyncTask<Void, Void, Void> {
    public final SelectCountryDialogFragment fragment;

    public CountrySyncTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            SoltatorGoRestInterface vgri = ApiManager.getInstance().getRestInterface();

            // execute() is synchronous, which is fine here because doInBackground runs on a worker
            // thread.
            Response response = vgri.getCountries(false, false).execute();

            if (response.isSuccessful()) {
                CountryBackend[] countries = (CountryBackend[]) response.body();
                DaoSession.beginTransaction();

                try {
                    for (CountryBackend country : countries) {
                        CountryStore.saveCountry(country);
                    }
                    // Only reached after every country is saved; endTransaction always runs
                    // through finally.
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
        // stored countries, sorted by name
        QueryBuilder<Country> queryBuilder = DaoSession.getCountryDao().queryBuilder();
        // Rows come from the database, not the response, so countries stored earlier are included;
        // they are ordered ascending by the Name property.
        queryBuilder.orderAsc(CountryDao.Properties.Name);
        final List<Country> countries = queryBuilder.list();
        fragment.setCountries(countries);
        fragment.adapter.notifyDataSetChanged();
        // loadTask is cleared only after the adapter has been notified.
        fragment.loadTask = null;
    }
}

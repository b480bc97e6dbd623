/*
 * On a debounced click, runs an AsyncTask that reads the countries from the local database,
 * ordered by name, and fetches and stores them through the API only when the table is empty.
 * doInBackground returns whether countries are available. onPostExecute then saves the selected
 * country code and shows the country selection dialog, or shows a network error dialog instead.
 * The task is kept in activity.countryTask while it runs and cleared once onPostExecute finishes.
 */
package app.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import app.content.CountryStore;

import app.database.DaoSession;

import retrofit2.Response;

import app.injection.DebouncedClickListener;

import java.io.IOException;
import java.util.List;

import logging.AppLogger;

import app.network.ApiManager;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

/**
 * Loads the country list, fetching it from the API when the local table is empty,
 * and then shows the country selection dialog.
 */
public class CountryLoaderClickListener extends DebouncedClickListener {

    /**
     * Activity that owns the task field, the selected country code and the country dialog.
     */
    public final NewProfileActivity activity;

    public CountryLoaderClickListener(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The task is stored on the activity before it starts, so the activity can see or cancel
        // the running load.
        activity.countryTask = new AsyncTask<Void, Void, Boolean>() {


            @Override
            protected Boolean doInBackground(Void... params) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY);


                QueryBuilder<Country> qb = DaoSession.getCountryDao().queryBuilder();
                qb.orderAsc(CountryDao.Properties.Name);
                // Sorting by name here does not affect the result, because only the emptiness of
                // the list is used.
                List<Country> countryList = qb.list();


                // A table that already holds rows skips the network and counts as success.
                if(countryList.isEmpty()){
                    try {
                        Response<CountryBackend[]> countryResponse = ApiManager.getInstance().getService().getCountries(false, false).execute();
                        if(countryResponse.isSuccessful()){

                            // Wrapping every save in one transaction means a failure part-way
                            // leaves no half-filled table, because endTransaction without
                            // setTransactionSuccessful rolls back.
                            DaoSession.beginTransaction();
                            try {
                                for (CountryBackend countryBackend : countryResponse.body()) {
                                    CountryStore.saveCountry(countryBackend);
                                }
                                DaoSession.setTransactionSuccessful();
                            }
                            finally {
                                DaoSession.endTransaction();
                            }
                            return true;
                        }
                        else {
                            // An HTTP error status and an IOException both report false, which
                            // leads to the error dialog.
                            return false;
                        }

                    } catch (IOException e) {
                        return false;
                    }

                }


                return true;
            }

            @Override
            protected void onPostExecute(Boolean hasCountries) {
                AppLogger.getInstance().log("onPostExecute");
                try {
                    // After a cancel, neither dialog is shown, but countryTask is still cleared
                    // below.
                    if (!isCancelled()) {
                        if (hasCountries) {

                            // The selected code, when non-empty, is written to preferences under
                            // pref_key_country; apply() writes it asynchronously.
                            if (!TextUtils.isEmpty(activity.selectedCountryCode)) {
                                String countryCode = activity.selectedCountryCode.toString();
                                CoreApplication.instance.getPreferences().edit().putString("pref_key_country", countryCode).apply();
                            }


                            {
                                FragmentManager fm = activity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                                // Any fragment already under this tag is removed in the same
                                // transaction, so at most one country dialog is on screen.
                                Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                // Adding the transaction to the back stack lets Back dismiss the
                                // dialog.
                                ft.addToBackStack(null);
                                // The dialog is shown only if it is not already added. The isAdded
                                // custom key is logged first, so a crash during show carries that
                                // context.
                                if (!activity.selectCountryDialog.isAdded()) {
                                    AppLogger.getInstance().core.setCustomKey("isAdded", Boolean.toString(false));
                                    try {
                                        activity.selectCountryDialog.show(ft, "selectCountryDialog");
                                    } catch (Exception e) {
                                        AppLogger.getInstance().recordException(e);
                                    }
                                }
                            }
                        } else {
                            {
                                FragmentManager fm = activity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                                Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                DialogFragment dialog;
                                // The error dialog is a fresh NotificationDialogFragment, built
                                // with the error title and the network connectivity text.
                                dialog = NotificationDialogFragment.newInstance(activity.getString(R.string.error), activity.getString(R.string.networkconnectivity_title), 0);
                                try {
                                    dialog.show(ft, "countryErrorDialog");
                                } catch (Exception e) {
                                    // the error dialog could not be shown; nothing else to do
                                }
                            }

                        }
                    }
                }
                catch (IllegalStateException e) {
                    AppLogger.getInstance().recordException(e);
                }
                // Cleared after every outcome, so a new click can start a fresh task.
                activity.countryTask = null;
            }
        };

        activity.countryTask.execute();
    }
}

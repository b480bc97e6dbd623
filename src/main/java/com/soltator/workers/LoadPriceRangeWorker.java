package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.IOException;

import app.core.ApiClient;
import app.network.ApiManager;
import app.pricing.PriceRangeHelper;
import retrofit2.Response;

// Stores the price range of the user's market where PriceRangeHelper reads it.
public class LoadPriceRangeWorker extends ConnectedWorker {

    public LoadPriceRangeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // A forced load replaces the stored range, as after a change of country; else one is loaded only if none is stored.
    public static void enqueueNow(boolean force) {
        if (force || PriceRangeHelper.getPriceRange() == null) {
            enqueueUnique("LoadPriceRangeWorker", Constraints.NONE, LoadPriceRangeWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    @Override
    protected boolean send() throws IOException {
        Response<PriceRange> response = api().getPriceRange(ApiManager.getCountryCode(), ApiManager.getState()).execute();
        if (response.isSuccessful()) {
            CoreApplication.instance.getPreferences().edit().putString("price_range", ApiClient.GSON.toJson(response.body())).commit();
            PriceRangeHelper.getPriceRange(false);
        }
        return response.isSuccessful();
    }
}

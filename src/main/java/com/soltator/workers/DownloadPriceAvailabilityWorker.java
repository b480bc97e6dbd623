/*
 * Builds one list of the ids of all vintages in the local database and asks PriceAvailabilityTypes
 * to fetch their prices in a single call. With no vintages stored, there is nothing to reload, so
 * it counts as done.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.ArrayList;

import app.content.PriceAvailabilityTypes;
import app.database.DaoSession;

// Reloads the prices of the stored vintages, in the user's market, as after a change of country.
public class DownloadPriceAvailabilityWorker extends ConnectedWorker {

    public DownloadPriceAvailabilityWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        ArrayList<Long> ids = new ArrayList<>();
        for (Vintage vintage : DaoSession.getVintageDao().loadAll()) {
            ids.add(vintage.getId());
        }
        if (ids.isEmpty()) {
            return true;
        }
        // A null result is thrown as an IOException rather than returned as false, so it takes
        // ConnectedWorker's exception path.
        if (PriceAvailabilityTypes.fetch(ids) == null) {
            throw new IOException("Prices not loaded");
        }
        return true;
    }
}

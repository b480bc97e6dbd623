package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.soltator.CoreApplication;

import java.io.IOException;

import retrofit2.Response;

// Keeps the list of wine critics in the preferences, as JSON, for the wine screens' critics' scores.
public class LoadWineCriticsWorker extends ConnectedWorker {

    public LoadWineCriticsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        Response<JsonArray> response = api().getWineCritics().execute();
        if (response.isSuccessful()) {
            CoreApplication.instance.getPreferences().edit().putString("wine_critics", response.body().toString()).apply();
        }
        return response.isSuccessful();
    }
}

package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.soltator.CoreApplication;

import java.io.IOException;

import retrofit2.Response;

// Keeps the list of wine competitions in the preferences, as JSON, for the awards shown with wines.
public class LoadCompetitionsWorker extends ConnectedWorker {

    public LoadCompetitionsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        Response<JsonArray> response = api().getCompetitions().execute();
        if (response.isSuccessful()) {
            CoreApplication.instance.getPreferences().edit().putString("competitions", response.body().toString()).apply();
        }
        return response.isSuccessful();
    }
}

package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Map;

// Sends the settings stored as pref_key_* (under their names without the prefix) and the e-mail.
public class SendSettingsWorker extends ConnectedWorker {

    public SendSettingsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, ?> e : CoreApplication.instance.getPreferences().getAll().entrySet()) {
            Object value = e.getValue();
            if (e.getKey().startsWith("pref_key_") && (value instanceof String || value instanceof Boolean)) {
                settings.add(e.getKey().substring(9), app.core.ApiClient.GSON.toJsonTree(value));
            }
        }
        String email = CoreApplication.instance.getPreferences().getString("prefs_email", null);
        if (email != null) {
            settings.addProperty("email", email);
        }
        return api().updateUserSettings(CoreApplication.getUserId(), settings).execute().isSuccessful();
    }
}

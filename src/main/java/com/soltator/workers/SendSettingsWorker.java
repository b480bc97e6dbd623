package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;

import java.io.IOException;
import java.util.Map;

import events.SettingsSyncEvent;

import org.greenrobot.eventbus.EventBus;

// Sends the settings stored as pref_key_* (under their names without the prefix; the activity
// visibility, stored as an ordinal, as the user's visibility) and the e-mail, but not the session
// and the user kept there (pref_key_oauth, pref_key_user); then tells the screens waiting on the sync.
public class SendSettingsWorker extends ConnectedWorker {

    public SendSettingsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, ?> e : CoreApplication.instance.getPreferences().getAll().entrySet()) {
            Object value = e.getValue();
            if (e.getKey().equals("pref_key_oauth") || e.getKey().equals("pref_key_user")) {
                continue;
            }
            if (e.getKey().startsWith("pref_key_") && (value instanceof String || value instanceof Boolean)) {
                settings.add(e.getKey().substring(9), app.core.ApiClient.GSON.toJsonTree(value));
            } else if (e.getKey().equals("pref_key_activity_visibility") && value instanceof Integer) {
                settings.addProperty("visibility", UserVisibility.values()[(Integer) value].name());
            }
        }
        String email = CoreApplication.instance.getPreferences().getString("prefs_email", null);
        if (email != null) {
            settings.addProperty("email", email);
        }
        if (!api().updateUserSettings(CoreApplication.getUserId(), settings).execute().isSuccessful()) {
            return false;
        }
        EventBus.getDefault().post(new SettingsSyncEvent(null));
        return true;
    }
}

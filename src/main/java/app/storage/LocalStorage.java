package app.storage;

import android.content.SharedPreferences;

// Values kept on the device for the signed-in user only
public class LocalStorage {

    public final SharedPreferences preferences;

    public LocalStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}

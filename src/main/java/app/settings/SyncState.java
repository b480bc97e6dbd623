/*
 * Listens for preference changes and queues a settings upload for each key that starts with
 * "pref_key_", until dispose is called.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

// Sends the user's settings to the server after each change of one, until disposed
public class SyncState implements SharedPreferences.OnSharedPreferenceChangeListener {

    public boolean disposed;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key, which Android sends when preferences are cleared, is ignored, as is any key
        // without the prefix.
        if (!disposed && key != null && key.startsWith("pref_key_")) {
            // REPLACE under the single name "queue_settings" keeps at most one pending upload, so
            // quick changes collapse into the latest one.
            ConnectedWorker.enqueue("queue_settings", Data.EMPTY, SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    public void dispose() {
        disposed = true;
    }
}

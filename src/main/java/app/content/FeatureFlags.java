/*
 * Reads and writes feature values in two preference stores and resolves a typed value for each
 * FeatureKey. A lookup checks the override store first, then the main preferences under the
 * prefix, then the "key=value" entries of the feature_defaults string array. A value that does not
 * parse as a number becomes 0. getInstance hands out one shared instance, created on first use
 * under a lock. Reference reads a raw JSON value for a path, and fromJson turns such a source into
 * an object using the shared Gson.
 */
package app.content;

import android.content.SharedPreferences;

import app.config.ConfigSource;
import app.core.ApiClient;

import com.soltator.CoreApplication;

import ea.ConfigValueListener;

import java.util.HashMap;
import java.util.Map;

import soltator.web.app.R;

/**
 * Feature values by key, kept in the app's preferences under "ff_" + key. Overrides set from the
 * tweaks screen are kept apart, survive a logout, and win over the values.
 */
public class FeatureFlags {

    private static final String PREFIX = "ff_";
    private static FeatureFlags instance;

    /**
     * The method is synchronized so two threads calling it at the same time cannot create two
     * instances.
     */
    public static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    private static SharedPreferences overridePrefs() {
        // Mode 0 is private mode, and the overrides live in their own "feature_overrides" file.
        return CoreApplication.instance.getSharedPreferences("feature_overrides", 0);
    }

    public Map<String, String> getValues() {
        Map<String, String> values = new HashMap<>();
        // Every prefixed entry is returned as text, whatever its stored type, with the prefix
        // removed; for example, "ff_takeover" is returned under "takeover".
        for (Map.Entry<String, ?> entry : CoreApplication.instance.getPreferences().getAll().entrySet()) {
            if (entry.getKey().startsWith(PREFIX)) {
                values.put(entry.getKey().substring(PREFIX.length()), String.valueOf(entry.getValue()));
            }
        }
        return values;
    }

    /**
     * Keys in the map are added or replaced. Prefixed keys that are missing from the map are left
     * in place.
     */
    public void setValues(Map<String, String> values) {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(PREFIX + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public Map<String, String> getOverrides() {
        Map<String, String> overrides = new HashMap<>();
        for (Map.Entry<String, ?> entry : overridePrefs().getAll().entrySet()) {
            overrides.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return overrides;
    }

    public void setOverrides(Map<?, ?> overrides) {
        // clear() runs first so the stored overrides become exactly the given map, and an empty
        // map removes all of them. Keys and values go through String.valueOf, so a null becomes
        // "null".
        SharedPreferences.Editor editor = overridePrefs().edit().clear();
        for (Map.Entry<?, ?> entry : overrides.entrySet()) {
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    // No remote source is configured: the stored values stay as they are
    public void refresh(boolean force) {
    }

    // The source's JSON as a T; null when it is missing or does not parse
    public <T> T fromJson(ConfigSource source, Class<T> type) {
        try {
            return source == null || source.json == null ? null : ApiClient.gson.fromJson(source.json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Reference getReference(String path) {
        return new Reference(path);
    }

    // A JSON value kept under "ff_" + its path, handed to each listener as it is read
    public static class Reference {
        private final String path;

        Reference(String path) {
            this.path = path;
        }

        public void read(ConfigValueListener listener) {
            ConfigSource source = new ConfigSource();
            // The listener is called at once on the calling thread, with null json when the path
            // was never stored.
            source.json = CoreApplication.instance.getPreferences().getString(PREFIX + path, null);
            listener.onValue(source);
        }
    }

    /**
     * Returns the first value found. For example, an override "takeover"="1" wins over a stored
     * "ff_takeover"="0", and a default entry "survey_trigger_time=30" gives "30" only when neither
     * store has the key. Matching on key + "=" keeps a key that is a prefix of another from
     * matching it. The result is null when no source has the key.
     */
    private String getString(FeatureKey key) {
        String value = overridePrefs().getString(key.name(), null);
        if (value == null) {
            value = CoreApplication.instance.getPreferences().getString(PREFIX + key.name(), null);
        }
        if (value == null) {
            for (String entry : CoreApplication.instance.getResources().getStringArray(R.array.feature_defaults)) {
                if (entry.startsWith(key.name() + "=")) {
                    return entry.substring(key.name().length() + 1);
                }
            }
        }
        return value;
    }

    public long getLong(FeatureKey key) {
        try {
            // Long.parseLong(null) throws NumberFormatException, so a key missing from every
            // source also gives 0.
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getInt(FeatureKey key) {
        // The cast keeps only the low 32 bits, so values outside the int range wrap around.
        return (int) getLong(key);
    }

    public int getPosition(FeatureKey key) {
        return getInt(key);
    }
}

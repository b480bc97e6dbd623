/*
 * Saves a value under one fixed key by serializing it to a string.
 */
package app.prefs;

import android.annotation.SuppressLint;

public class PreferenceEntry<T> {
    public final PreferenceStore store;
    public final Serializer<T> serializer;
    public final String         key;

    public PreferenceEntry(PreferenceStore store, Serializer<T> serializer, String key) {
        this.store = store;
        this.serializer = serializer;
        this.key = key;
    }

    /**
     * Casts the store, so any store other than SharedPreferenceStore fails with
     * ClassCastException. apply updates memory at once and writes to disk in the background.
     */
    @SuppressLint("CommitPrefEdits")
    public void save(T entity) {
        ((SharedPreferenceStore) store).preferences.edit().putString(key, serializer.serialize(entity)).apply();
    }
}

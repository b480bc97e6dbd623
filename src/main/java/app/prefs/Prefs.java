/*
 * Writes one boolean preference with apply(), which saves it asynchronously.
 */
package app.prefs;

import android.content.SharedPreferences;

public class Prefs {

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

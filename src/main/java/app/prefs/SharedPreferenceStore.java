/*
 * A PreferenceStore backed by a named SharedPreferences file opened in MODE_PRIVATE, so only the
 * calling app can access it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStore implements PreferenceStore {

    public final SharedPreferences preferences;

    public SharedPreferenceStore(Context context, String preferenceName) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}

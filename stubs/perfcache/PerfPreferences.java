package perfcache;

import android.content.SharedPreferences;

/**
 * Stand-in for Firebase Performance's device cache: the preferences it keeps its settings in.
 */
public class PerfPreferences {
    public SharedPreferences preferences;
}

/*
 * Builds a Bundle of strings from alternating keys and values.
 */
package app.util;

import android.os.Bundle;

public class BundleUtils {

    // Key, value pairs
    public static Bundle of(String... pairs) {
        Bundle bundle = new Bundle();
        // A trailing key with no value is skipped: ("a", "1", "b") gives only a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }
}

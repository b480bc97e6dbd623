/*
 * Builds a new bundle holding one string under the given key.
 */
package utils;

import android.os.Bundle;

public class BundleBuilder {

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

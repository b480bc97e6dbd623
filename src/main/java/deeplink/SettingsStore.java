/*
 * Holds a ready flag read through isReady, and the last deep link with its click time.
 */
package deeplink;

import android.net.Uri;

public class SettingsStore {
    public final DeepLinks deepLinks = new DeepLinks();
    public boolean ready;

    public boolean isReady() {
        return ready;
    }

    public static class DeepLinks {
        public Uri lastUri;
        public long lastClickTime;

        /**
         * Synchronized so the link and its time are written together as a pair.
         */
        public synchronized void save(Uri uri, long clickTime) {
            lastUri = uri;
            lastClickTime = clickTime;
        }
    }
}

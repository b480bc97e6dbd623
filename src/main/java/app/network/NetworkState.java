package app.network;

import app.config.AppFlags;

/**
 * The network checks of AppFlags under the name the screens use.
 */
public class NetworkState extends AppFlags {

    public static void showOfflineMessage() {
        notifyDisabled();
    }
}

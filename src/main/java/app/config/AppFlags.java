/*
 * Most of the checks here return isOnline, which asks the system connectivity service whether the
 * active network is connected. The sign-in checks instead read the current user id and the login
 * method saved in the app preferences. notifyDisabled and showActionUnavailable both show the
 * no-connection toast.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.CoreApplication;

import analytics.Analytics;
import soltator.web.app.R;

/**
 * App-wide checks: network and sign-in. Actions that need the network are offered only
 * while the app is online.
 */
public class AppFlags {

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isOnline();
    }

    public static boolean isNetworkAvailable() {
        return isOnline();
    }

    public static boolean isOnlineMode() {
        return isOnline();
    }

    public static boolean isEnabled() {
        return isOnline();
    }

    public static boolean isEditingAvailable() {
        return isOnline();
    }

    public static boolean isActionAllowed() {
        return isOnline();
    }

    public static void notifyDisabled() {
        CoreApplication.showToast(R.string.no_internet_connection);
    }

    public static void showActionUnavailable() {
        notifyDisabled();
    }

    public static boolean isLoggedIn() {
        // A user id of 0 means no one is signed in.
        return CoreApplication.getUserId() != 0;
    }

    // A user the app signed up without credentials is logged in but not registered
    public static boolean isRegistered() {
        // If no login method is saved, the preference returns null and the equals test fails, so a
        // logged-in user counts as registered.
        return isLoggedIn() && !Analytics.LoginMethod.UNREGISTERED.name()
                .equals(CoreApplication.instance.getPreferences().getString("login_method", null));
    }

    public static boolean isWineClubEnabled() {
        return isOnline();
    }
}

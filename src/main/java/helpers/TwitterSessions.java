/*
 * Reports whether the Twitter SDK's session manager currently holds an active session.
 */
package helpers;

import com.twitter.sdk.android.core.TwitterCore;

public final class TwitterSessions {

    public static boolean isLoggedIn() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }
}

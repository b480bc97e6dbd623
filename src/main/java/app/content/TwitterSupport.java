package app.content;

import com.twitter.sdk.android.core.TwitterCore;

public final class TwitterSupport {

    public static boolean isAuthorized() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }

    // Sharing to Twitter needs a signed-in Twitter account.
    public static boolean isAvailable() {
        return isAuthorized();
    }
}

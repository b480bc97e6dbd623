package android.support.v4.media;

import com.facebook.AccessToken;

/**
 * The app's own Facebook session helper.
 */
public final class FacebookTokens {
    // True when the stored Facebook token can no longer be used.
    public static boolean isTokenUnusable() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null || token.isExpired();
    }
}

/*
 * Adds nothing to the Twitter SDK's auth client.
 */
package login;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLoginHelper extends TwitterAuthClient {
}

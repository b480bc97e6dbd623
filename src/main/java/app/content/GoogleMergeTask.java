/*
 * Links a Google id and token to the signed-in user by calling FacebookAccountLinker.connect with
 * the google network.
 */
package app.content;

import com.soltator.jsonModels.SocialNetwork;

public class GoogleMergeTask {

    public void connect(String googleId, String token, Object callback) {
        FacebookAccountLinker.connect(SocialNetwork.google, googleId, token);
    }
}

/*
 * Links a Facebook id and token to the signed-in user through FacebookAccountLinker.connect.
 */
package app.content;

import com.soltator.jsonModels.SocialNetwork;

public class FacebookMergeTask {

    public void connect(String facebookId, String token) {
        FacebookAccountLinker.connect(SocialNetwork.facebook, facebookId, token);
    }
}

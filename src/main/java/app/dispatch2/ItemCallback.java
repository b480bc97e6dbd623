/*
 * Handles the reply to a Facebook Graph request for the signed-in user. It saves the user's id,
 * first name and last name to the app preferences, then asks the FindFriendsFragment to load the
 * friends list.
 */
package app.dispatch2;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;

import org.json.JSONObject;

// The signed-in Facebook profile: kept in the preferences, then the friends are loaded with it.
public final class ItemCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FindFriendsFragment target;
    public final AccessToken accessToken;

    public ItemCallback(FindFriendsFragment target, AccessToken accessToken) {
        this.target = target;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject me, GraphResponse response) {
        // A missing profile stops here, so nothing is written and no friends are loaded.
        if (me == null) {
            return;
        }
        // optString does not throw on a missing key. apply writes the preferences asynchronously,
        // so the loading below does not wait for the write.
        CoreApplication.instance.getPreferences().edit()
                .putString("facebook_user_id", me.optString("id"))
                .putString("facebook_user_name", me.optString("first_name"))
                .putString("facebook_user_lastname", me.optString("last_name")).apply();
        target.loadFacebookFriends(true);
    }
}

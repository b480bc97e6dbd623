package social;

import com.facebook.AccessToken;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.json.JSONObject;

import app.network.ApiManager;

// A screen listing the user's friends from a social network
public abstract class SocialFriendsBaseActivity extends BaseFragmentActivity {
    public SoltatorGoRestInterface apiService = ApiManager.getInstance().getService();
    public final FacebookHelper facebookHelper = new FacebookHelper();

    public static class FacebookHelper {
        public boolean friendsRequested;
        public AccessToken session = AccessToken.getCurrentAccessToken();
    }

    public abstract void reloadFriends(int position);

    // Signed in: the friend list can load now
    @Override
    public void handleFacebookUser(JSONObject user, boolean refreshed) {
        facebookHelper.session = AccessToken.getCurrentAccessToken();
        reloadFriends(0);
    }

    // The user picks e-mail, SMS or Twitter
    public void inviteFriends() {
        showTellAFriendDialog();
    }
}

package social;

import android.content.Intent;

import com.facebook.AccessToken;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.json.JSONObject;

import app.network.ApiManager;
import soltator.web.app.R;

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

    public void inviteFriends() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.tell_a_friend_twitter_message));
        startActivity(Intent.createChooser(intent, null));
    }
}

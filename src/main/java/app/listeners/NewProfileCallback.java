/*
 * Finishes a new-profile submission from the user backend response. On success it closes the
 * dialog and copies the entered names into the activity's preferences. It also stores the returned
 * avatar, background, bio, website, alias, address and visibility, may link a Facebook account,
 * then either starts a SmartLockHelper sign-in or calls onProfileSaved. On an error response it
 * reads the JSON error code to tell an already-registered account apart from other errors.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import soltator.web.app.R;
import app.content.EmailConstants;
import app.content.FacebookAccountLinker;
import app.content.ImageUtils;
import app.content.SmartLockHelper;
import app.content.UrlHelper;

public class NewProfileCallback implements retrofit2.Callback<UserBackend> {
    public final NewProfileActivity activity;

    public NewProfileCallback(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<UserBackend> call, retrofit2.Response<UserBackend> userApiResponse) {
        if (userApiResponse.isSuccessful()) {
            activity.dismissDialog();
            UserBackend user = userApiResponse.body();
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Only when both email and password are set does this record the pending user name,
            // mark the profile modified and clear the fresh-install flag.
            if (!TextUtils.isEmpty(activity.email) && !TextUtils.isEmpty(activity.password)) {
                editor.putString("user_name", activity.pendingUserName).putBoolean("profile_modified", true)
                    .putBoolean("fresh_intallation", false);
            }

            editor.putString("pref_key_first_name", activity.firstNameInput.getText().toString())
                .putString("pref_key_last_name", activity.lastNameInput.getText().toString());

            // A visible user name field overrides the pending user name written above, because
            // both use the same key.
            if (activity.userNameInput.getVisibility() == View.VISIBLE) {
                editor.putString("user_name", activity.userNameInput.getText().toString());
            }

            Uri avatarUri = null;
            if (user.image != null && user.image.variations != null) {
                avatarUri = ImageUtils.getImageUri(user.image.variations);
            }

            if (avatarUri != null) {
                editor.putString("pref_key_logo", avatarUri.toString());
            } else {
                editor.remove("pref_key_logo");
            }

            // The background is saved as an absolute URL unless it is absent or equals the fixed
            // default location. In those cases the key is removed.
            if (user.background_image != null && !"//images.app.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
                editor.putString("preference_profile_background", UrlHelper.toAbsoluteUrl(user.background_image.getLocation()));
            } else {
                editor.remove("preference_profile_background");
            }

            // This apply() writes the edits so far. The same editor then keeps collecting bio,
            // website, alias, address and visibility for the second apply().
            editor.putBoolean("new_user_my_wines" + activity.userId, true).apply();

            boolean mergeFromFacebook = activity.getIntent().getBooleanExtra("mergeFromFacebook", false);
            boolean mergeFromGoogleplus = activity.getIntent().getBooleanExtra("mergeFromGoogleplus", false);
            if (mergeFromFacebook || mergeFromGoogleplus) {
                CoreApplication.getUserId();
                EmailConstants.getUserIds();
            }

            AccessToken token = AccessToken.getCurrentAccessToken();
            String facebookToken = token == null ? null : token.getToken();
            String googleplusId = activity.preferences.getString("googleplus_user_id", "");
            String facebookId = activity.preferences.getString("facebook_user_id", "");
            long userId = CoreApplication.getUserId();
            // Linking needs a positive user id, a current Facebook access token and a stored
            // Facebook user id. If any of these is missing, nothing is linked.
            if ((userId > 0) && !TextUtils.isEmpty(facebookToken) && !TextUtils.isEmpty(facebookId)) {
                new FacebookAccountLinker().link(facebookId, facebookToken);
            }

            editor.putString("pref_key_bio", user.getBio());
            editor.putString("pref_key_website", user.getWebsite());
            editor.putString("pref_key_alias", user.getAlias());

            // With no address in the response, the stored country and state stay unchanged. With
            // an address but a blank state, the old state is removed.
            if (user.getAddress() != null) {
                editor.putString("pref_key_country", user.getAddress().country);
                if (!TextUtils.isEmpty(user.getAddress().state)) {
                    editor.putString("pref_key_state", user.getAddress().state);
                } else {
                    editor.remove("pref_key_state");
                }
            }

            // Visibility is stored as its enum ordinal, so reordering the enum constants changes
            // what stored values mean.
            editor.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
            editor.apply();

            // A stored Google+ user id together with a positive user id leads to sign-in, with the
            // activity passed as both arguments. Any other case calls onProfileSaved directly.
            if (!TextUtils.isEmpty(googleplusId) && (userId > 0)) {
                SmartLockHelper.getInstance().signIn(activity, activity);
            } else {
                activity.onProfileSaved();
            }
        } else {
            activity.dismissDialog();
            try {
                JSONObject error = new JSONObject(userApiResponse.errorBody().string()).optJSONObject("error");
                if (error != null && "1-5".equalsIgnoreCase(error.optString("code"))) {
                    // Code 1-5 with email and password present shows the already-registered toast
                    // and re-enables submit. Without them, the existing-account flow takes over
                    // and submit stays disabled.
                    if (!TextUtils.isEmpty(activity.email) && !TextUtils.isEmpty(activity.password)) {
                        CoreApplication.showToastText(activity.getString(R.string.email_already_registered));
                        activity.submitButton.setEnabled(true);
                    } else {
                        activity.handleExistingAccount();
                    }
                } else {
                    activity.submitButton.setEnabled(true);
                }
            } catch (JSONException | IOException e) {
                Log.e("NewProfileActivity", "Exception: ", e);
                activity.submitButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onFailure(retrofit2.Call<UserBackend> call, Throwable throwable) {
        // Failure closes the dialog and re-enables submit.
        activity.dismissDialog();
        activity.submitButton.setEnabled(true);
    }
}

/*
 * Acts only when the dialog closes with OK, choosing the sign-in by preference key.
 * "facebook_user_id" starts the Facebook login with the read permissions. "twitter_user_name"
 * opens TwitterAuthorizeActivity. Every other key goes to the SmartLockHelper sign-in.
 */
package com.soltator.settings;

import android.content.Intent;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.facebook.login.LoginManager;
import com.soltator.activities.TwitterAuthorizeActivity;

import java.util.Arrays;

import app.content.SmartLockHelper;
import helpers.FacebookPermissions;

// Connects the social network account of the preference "key" through that network's sign-in,
// which stores the account under the key.
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult) {
            return;
        }
        switch (getPreference().getKey()) {
            case "facebook_user_id":
                LoginManager.getInstance().logInWithReadPermissions(requireActivity(), Arrays.asList(FacebookPermissions.READ));
                break;
            case "twitter_user_name":
                startActivity(new Intent(requireActivity(), TwitterAuthorizeActivity.class));
                break;
            // This default branch also catches any key not listed above.
            default:
                SmartLockHelper.getInstance().signIn(requireActivity(), null);
        }
    }
}

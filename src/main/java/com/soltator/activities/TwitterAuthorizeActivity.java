/*
 * Makes sure a Twitter session exists and reports back through the activity result. If
 * TwitterSupport says the user is already authorized, the activity returns RESULT_OK and finishes
 * at once; otherwise it starts TwitterAuthClient.authorize and waits. On success the user name is
 * saved to preferences before returning RESULT_OK, and on failure it finishes without setting a
 * result. onActivityResult must pass request code 140 to the auth client so that the authorize
 * callback fires.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import com.twitter.sdk.android.core.Result;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.content.TwitterSupport;

public class TwitterAuthorizeActivity extends BaseActivity {

    public TwitterAuthClient authorizer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with code 140 go only to the auth client and never reach super; if no client was
        // created they are dropped.
        if (requestCode == 140) {
            if (authorizer != null) {
                authorizer.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TwitterSupport.isAuthorized())
        {
            authorizer = new TwitterAuthClient();
            authorizer.authorize(this, new Callback<TwitterSession>()
            {
                @Override
                public void onFailure(TwitterException e) {
                    // No result is set, so the caller receives Android's default RESULT_CANCELED.
                    finish();
                }

                @Override
                public void onSuccess(Result result) {
                    // The name is saved before RESULT_OK is set, so a caller handling the result
                    // can already read "twitter_user_name" from preferences.
                    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", ((TwitterSession) result.data).getUserName()).apply();

                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}

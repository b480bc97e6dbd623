/*
 * Reads the message from the "tweetmsg" string in the "data" bundle extra and shows it. Each Tweet
 * tap posts it as a status through the Twitter API client, and ShareToTwitterCallback receives the
 * result.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterCore;

import app.listeners.ShareToTwitterCallback;

import soltator.web.app.R;

// Tell a friend on Twitter: the message (extra "data", "tweetmsg"), posted with the Tweet button.
public class ShareToTwitterActivity extends InfoScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_twitter);
        Bundle data = getIntent().getBundleExtra("data");
        // A missing bundle or key leaves the message null, so the text view stays empty.
        String message = data == null ? null : data.getString("tweetmsg");
        ((TextView) findViewById(R.id.tweet_message)).setText(message);
        findViewById(R.id.tweet).setOnClickListener(v -> TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(message).enqueue(new ShareToTwitterCallback(this)));
    }
}

/*
 * Keeps the Twitter checkbox in step with a boolean in the private "sharing" preferences file:
 * each toggle writes it at once, and refreshSharingOptions reads it back. The share button hands
 * the "share_link" extra to the system chooser as plain text.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// Shares the link to the user's wishlist; Twitter sharing is a stored choice.
public class ShareWishlistActivity extends AppBaseActivity {
    public View progressView;
    public CheckBox twitterCheckBox;
    public SharedPreferences sharingPreferences;
    public CharSequence shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wishlist);
        // sharedPreferences is inherited, and it falls back to the preferences field when it is
        // unset.
        if (sharedPreferences == null) sharedPreferences = preferences;
        sharingPreferences = getSharedPreferences("sharing", Context.MODE_PRIVATE);
        progressView = findViewById(R.id.progress);
        twitterCheckBox = findViewById(R.id.twitter_check_box);
        // The listener is attached before refreshSharingOptions runs, so restoring the saved state
        // just writes the same value again.
        twitterCheckBox.setOnCheckedChangeListener((v, checked) -> sharingPreferences.edit().putBoolean("twitter_sharing_button", checked).apply());
        shareLink = getIntent().getStringExtra("share_link");
        refreshSharingOptions();
        findViewById(R.id.share_button).setOnClickListener(v -> {
            // Without a "share_link" extra the button does nothing.
            if (shareLink != null)
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink), null));
        });
    }

    public void refreshSharingOptions() {
        twitterCheckBox.setChecked(sharingPreferences.getBoolean("twitter_sharing_button", false));
    }

    public void showError(Object message) {
        // String.valueOf accepts any object, so a null message shows as "null".
        Toast.makeText(this, String.valueOf(message), Toast.LENGTH_LONG).show();
    }
}

/*
 * Fills the whole screen with a bare ListView and gives its clicks to a listener built with this
 * activity. The two callbacks either scroll the ranking back to its top or open the camera capture
 * screen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import app.listeners.BaseWineStyleRankActivity;
import app.listeners.WineStyleRankItemClickListener;

// The ranking of users for a wine style: a user's row opens the profile.
public class WineStyleRankActivity extends BaseWineStyleRankActivity {
    public analytics.Analytics analytics;
    public final String tag = "WineStyleRankActivity";
    public ListView rankListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankListView = new ListView(this);
        rankListView.setOnItemClickListener(new WineStyleRankItemClickListener(this));
        setContentView(rankListView);
    }

    public void onCountItemClicked() {
        // Animates the scroll back to the first row instead of jumping there.
        rankListView.smoothScrollToPosition(0);
    }

    public void onCallToActionItemClicked() {
        startActivity(new android.content.Intent(this, CaptureCameraActivity.class));
    }
}

package app.screens;

import android.view.View;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.content.ViewClickListener;

// The subscription text of the management screen: a tap loads the subscription again
public class WineClubManagementHolder {
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubManagementHolder(WineClubSubscriptionManagementActivity activity, View text) {
        this.activity = activity;
        text.setOnClickListener(new ViewClickListener(this, 11));
    }
}

/*
 * Preview variant for a club that already has a subscription. The base class sets the layout and
 * the previews. This class shows the club id, the subscription status and the selected option
 * index in one text view, and closes at once when no subscription was passed.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import soltator.web.app.R;

public class WineClubManagementPreviewActivity extends WineClubPreviewBaseActivity {
    public static final int REQUEST_CODE = 0;
    /**
     * A fresh club object whose only field set here is the id from the intent.
     */
    public final WineClub club = new WineClub();
    public WineClubSubscriptionInfo subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        club.id = getIntent().getLongExtra("wine_club_id", 0);
        subscription = (WineClubSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        if (subscription == null) {
            // The return matters: the lines below read subscription.status and would fail on a
            // null subscription.
            supportFinishAfterTransition();
            return;
        }
        ((TextView) findViewById(R.id.text)).setText(club.id + "\n" + subscription.status + "\n"
                + getIntent().getIntExtra("selected_wine_club_option_index", 0));
    }
}

/*
 * Shows a wine club box as a list of "quantity x wine year" rows built from the mixed case in the
 * intent. The Continue button hands its click to a dispatcher, and the other button closes the
 * screen. The wine club, its id and the price tier are only read into public fields here, for
 * other code to use. isIssueFlow reads one intent flag, and both tracking getters choose their
 * value from it.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.ui.actions2.ClickActionDispatcher;
import soltator.web.app.R;

/**
 * The wines of a wine club box ("wine_club_id", "wine_club", "mixed_case", "price_tier"); Continue
 * goes on to the order summary, or only closes in the previous-order issue flow.
 */
public class BoxedContentActivity extends AppCompatActivity {
    public long wineClubId;
    public WineClub wineClub;
    public MixedCase mixedCase;
    public WineClubOptions priceTier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        // Defaults to 0 when the intent carries no id.
        wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
        wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        priceTier = (WineClubOptions) getIntent().getSerializableExtra("price_tier");
        ((TextView) findViewById(R.id.title)).setText(R.string.box_content);
        List<String> wines = new ArrayList<>();
        // A missing case or content list leaves the list empty instead of failing.
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                VintageBackend vintage = content.item != null ? content.item.vintage : null;
                // Quantity 3 of wine W from year Y gives "3 x W Y". With no item, vintage or wine,
                // the row is just "3 x ".
                wines.add(content.quantity + " x " + (vintage != null && vintage.wine != null ? vintage.wine.getName() + " " + vintage.getYear() : ""));
            }
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, wines));
        findViewById(R.id.positive).setOnClickListener(new ClickActionDispatcher(this, 0));
        // Closes the screen, running the shared-element exit transition if there is one.
        findViewById(R.id.negative).setOnClickListener(v -> supportFinishAfterTransition());
    }

    public boolean isIssueFlow() {
        // An absent flag counts as the signup flow.
        return getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false);
    }

    public Analytics.AnalyticsEvent getTrackingEvent() {
        // The issue flow tracks as a management action and any other flow as a signup action;
        // getTrackingType gives the matching label.
        return isIssueFlow() ? Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION : Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    public String getTrackingType() {
        return isIssueFlow() ? "Subscription management" : "Signup";
    }
}

/*
 * Shows the signal explainer screen. It reads four string extras from the launching intent and
 * logs a show event when one is named. The title and text are filled from fixed resources. The
 * positive button gets a SignalExplainerClickListener built from the action event, the tracking
 * type and a search facet, and the negative button is hidden, so that listener is the screen's
 * only action.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import app.enums.Facet2;
import app.ui.actions2.SignalExplainerClickListener;
import soltator.web.app.R;

// Explains what liking or disliking a taste profile item does; the button closes it.
public class TasteProfileSearchSignalExplainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        String show = getIntent().getStringExtra("TRACKING_EVENT_SHOW");
        String action = getIntent().getStringExtra("TRACKING_EVENT_ACTION");
        String type = getIntent().getStringExtra("TRACKING_TYPE_NAME");
        String searchType = getIntent().getStringExtra("SEARCH_TYPE");
        // A missing SEARCH_TYPE gives a null tab. "WINE_STYLE" maps to the STYLE constant, and any
        // other value must be the exact name of a Facet2 constant, since Enum.valueOf throws for
        // any other string.
        Facet2 tab = searchType == null ? null : Facet2.valueOf("WINE_STYLE".equals(searchType) ? "STYLE" : searchType);
        if (show != null) {
            // The show extra must name an AnalyticsEvent constant, for the same valueOf reason.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.valueOf(show), "Type", type, "Page", "Explainer");
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.signal_explainer_title);
        ((TextView) findViewById(R.id.text)).setText(R.string.signal_explainer_text);
        findViewById(R.id.positive).setOnClickListener(new SignalExplainerClickListener(this,
                action != null ? Analytics.AnalyticsEvent.valueOf(action) : Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, type, tab));
        findViewById(R.id.negative).setVisibility(android.view.View.GONE);
    }
}

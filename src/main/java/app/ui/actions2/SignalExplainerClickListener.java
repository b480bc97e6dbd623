/*
 * Click handler for the taste-profile signal explainer that logs one tracking event and then
 * closes the screen. The event, type string and facet are fixed at construction, so one listener
 * always reports the same values.
 */
package app.ui.actions2;

import android.view.View;

import analytics.Analytics;
import app.enums.Facet2;

import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;

public final class SignalExplainerClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalExplainerActivity activity;
    public final Analytics.AnalyticsEvent trackingEvent;
    public final String type;
    public final Facet2 tabInfo;

    public SignalExplainerClickListener(TasteProfileSearchSignalExplainerActivity tasteProfileSearchSignalExplainerActivity,
                                                 Analytics.AnalyticsEvent event,
                                                 String str, Facet2 facet2) {
        this.activity = tasteProfileSearchSignalExplainerActivity;
        this.trackingEvent = event;
        this.type = str;
        this.tabInfo = facet2;
    }

    @Override
    public final void onClick(View view) {
        TasteProfileSearchSignalExplainerActivity activity = this.activity;

        Analytics.AnalyticsEvent event = trackingEvent;

        String str = type;

        Facet2 facet2 = tabInfo;

        // MARKET_ONBOARDING_ACTION gets the fixed type "Search, signal explainer" and no Tab or
        // Page. Every other event reports the given type, the facet's plural as Tab, and
        // "Explainer" as Page.
        if (Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(event)) {
            Analytics.getInstance().track(event, "Type", "Search, signal explainer", "Action", "Button");
        } else {
            // tabInfo is dereferenced only in this branch, so it must be non-null for any event
            // other than MARKET_ONBOARDING_ACTION.
            Analytics.getInstance().track(event, "Type", str, "Action", "Button", "Tab", facet2.plural, "Page", "Explainer");
        }
        // Tracking comes first, so the event is logged before the transition-aware finish starts.
        activity.supportFinishAfterTransition();
    }
}

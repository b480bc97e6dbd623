/*
 * Finishes a like or dislike choice for one taste-profile entry. Each handler marks the launching
 * intent with a boolean, enqueues a SendSignalWorker job for the inherited signalObjectId, and
 * returns that intent as the OK result. It then tracks the action under the inherited facet and
 * objectName.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import analytics.Analytics;
import enums.TasteProfileSearchType;

public class TasteProfileSearchSignalActivity
        extends TasteProfileSearchSignalBaseActivity {

    @Override
    public void onDislikeSelected(TasteProfileSearchType facet, long typeId) {
        SignalType.Name signalType = dislikeSignalType;
        // getIntent is reused as the result so it keeps the type and id extras the search screen
        // sent, which that screen reads back; false marks a dislike.
        Intent result = getIntent();
        result.putExtra("taste profile search signal type", false);
        sendSignalAndFinish(signalType, result);
        trackSignalAction("Dislike");
    }

    @Override
    public void onLikeSelected(TasteProfileSearchType facet, long typeId) {
        SignalType.Name signalType = likeSignalType;
        Intent result = getIntent();
        result.putExtra("taste profile search signal type", true);
        sendSignalAndFinish(signalType, result);
        trackSignalAction("Like");
    }

    public final void sendSignalAndFinish(SignalType.Name signalType, Intent result) {
        // With no signal type or a negative id, nothing is sent and the screen stays open without
        // a result, though the caller still tracks the action.
        if (signalType != null && signalObjectId >= 0) {
            SendSignalWorker.enqueue(new SignalInput(
                    signalType,
                    Long.valueOf(signalObjectId)
            ));
            setResult(Activity.RESULT_OK, result);
            // The result is set before finishing so that it reaches the calling screen.
            supportFinishAfterTransition();
        }
    }

    public final void trackSignalAction(String action) {
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION,
                "Type", "Search, signal",
                "Action", action,
                "Category", facet.singular,
                "Name", objectName);
    }

    @Override
    public Analytics.AnalyticsEvent getActionEventType() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEventType() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
    }

    @Override
    public String getSearchCategory() {
        return "Search";
    }

    @Override
    public String getPreferenceName() {
        return "Preference";
    }
}

/*
 * Dispatches a view click to one of two steps chosen by the type code given at construction, with
 * target cast to the class that code expects. Type 12 queues a background job for the unmatched
 * label and closes the preview screen. Type 28 opens the registration screen from the adapter's
 * activity. Any other code does nothing.
 */
package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;

import activityfeed.RegisterNowAdapter;

import app.jobs.LabelScanEditJob;

import com.soltator.CoreApplication;

import com.soltator.activities.UnmatchedPreviewActivity;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class CallToActionClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    /**
     * The type code must agree with the class of target, since each case casts target; a
     * mismatched pair fails with ClassCastException on the first click, not here.
     */
    public CallToActionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 12: {
                // The label goes to people for matching
                UnmatchedPreviewActivity activity = (UnmatchedPreviewActivity) target;
                // The job is handed to the background queue before the screen is closed, while the
                // activity's user vintage is still at hand.
                CoreApplication.analyticsTracker.addJobInBackground(new LabelScanEditJob(activity.userVintage, true, true));
                activity.supportFinishAfterTransition();
                return;
            }
            case 28: {
                RegisterNowAdapter adapter = (RegisterNowAdapter) target;
                Intent intent = new Intent();
                // The registration screen is named by a class-name string, so the compiler does
                // not check it; a renamed activity shows up only when startActivity cannot resolve
                // the intent.
                intent.setClassName(adapter.activity, "com.soltator.activities.RegisterActivity");
                adapter.activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}

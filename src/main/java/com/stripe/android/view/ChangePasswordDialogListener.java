package com.stripe.android.view;

import android.content.DialogInterface;

import analytics.Analytics;

import com.soltator.activities.MagicLinkActivity;

import app.content.EmailConstants;

/**
 * The app's own dialog button handlers: the step chosen by type runs against target.
 */
public final class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    public final Object target;

    public final int type;

    public ChangePasswordDialogListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1: {
                // "Yes" on the welcome-back popup: the user goes on to set a new password.
                MagicLinkActivity activity = (MagicLinkActivity) target;
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Change password", "Banner", "Welcome back");
                EmailConstants.launchChangePassword(activity);
                activity.supportFinishAfterTransition();
                return;
            }
            default:
        }
    }
}

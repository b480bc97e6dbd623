/*
 * Dialog cancel listener for the upselling warning. Cancelling the dialog closes the upselling
 * activity and tracks a CART_UPSELL_BAND event with band type "Warning dialog" and action "Leave".
 */
package app.ui.actions2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import com.soltator.elbevik.activities.UpsellingActivity;

public final class UpsellingCancelListener implements DialogInterface.OnCancelListener {
    public final UpsellingActivity activity;

    public UpsellingCancelListener(UpsellingActivity upsellingActivity) {
        this.activity = upsellingActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        FragmentActivity activity = this.activity;
        activity.supportFinishAfterTransition();
        // Finishing is only requested by the line above, so this tracking call still runs.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
    }
}

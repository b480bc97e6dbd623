/*
 * Dialog button listener that runs one of four actions chosen by type, casting target to the
 * object that action needs. Type 0 runs a confirmation dialog's callback. Type 1 resumes the
 * splash launch. Type 2 records age verification locally and on the server. Any other value leaves
 * the upselling screen and logs analytics.
 */
package dialogs;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.elbevik.activities.UpsellingActivity;

import analytics.Analytics;
import checkout.AgeVerificationCallback;
import app.network.ApiManager;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    // Selects which dialog action runs on click.
    public final int type;
    /**
     * Must match type, e.g. a SplashActivity for type 1; any other object makes the cast in
     * onClick throw ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                ConfirmationDialog dialogInstance = (ConfirmationDialog) this.target;
                dialogInstance.onConfirm.invoke();
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Drops the intent's data URI, if there is one, so continueLaunch sees an intent
                // without data.
                if (splashActivity.getIntent().getData() != null) {
                    splashActivity.getIntent().setData(null);
                }
                splashActivity.continueLaunch();
                return;
            case 2:
                OrderSummaryBaseActivity orderSummaryBaseActivity = (OrderSummaryBaseActivity) this.target;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("is_age_verified", Boolean.TRUE);
                // The local preference is set at once, before the server call below completes;
                // AgeVerificationCallback handles that call's response.
                CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                ApiManager.getInstance().getApi().updateUserSettings(ApiManager.getInstance().getUserId(), jsonObject).enqueue(new AgeVerificationCallback(orderSummaryBaseActivity));
                return;
            // Covers every type outside 0 to 2, e.g. 3 or -1, so those all expect an
            // UpsellingActivity target.
            default:
                UpsellingActivity upsellingActivity = (UpsellingActivity) this.target;
                upsellingActivity.supportFinishAfterTransition();
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                return;
        }
    }
}

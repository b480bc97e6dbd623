package helpers;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import analytics.Analytics;
import app.content.PaymentActions;

public class ViewHelper {

    // Shows the error under the field and puts the cursor there.
    public static void showInputError(Activity activity, TextInputLayout field, String error) {
        field.setError(error);
        if (field.getEditText() != null) {
            field.getEditText().requestFocus();
        }
    }

    // Opens the payment sheet for a wine club subscription's card, tracked with the screen it came from.
    public static void openPaymentOptions(Activity activity, WineClubSubscriptionInfo info, String source, boolean update) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, "Type", source,
                "Page", update ? "Update payment" : "Payment", "Subscription ID", info != null ? info.id : null);
        PaymentActions.openPaymentSheet(activity);
    }
}

package helpers;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.checkout.activities.PaymentOptionsActivity;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import analytics.Analytics;

public class ViewHelper {

    // Shows the error under the field and puts the cursor there.
    public static void showInputError(Activity activity, TextInputLayout field, String error) {
        field.setError(error);
        if (field.getEditText() != null) {
            field.getEditText().requestFocus();
        }
    }

    // Asks for a card for a wine club subscription, tracked with the screen it came from; the card goes back to it.
    public static void openPaymentOptions(Activity activity, WineClubSubscriptionInfo info, String source, boolean update) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, "Type", source,
                "Page", update ? "Update payment" : "Payment", "Subscription ID", info != null ? info.id : null);
        activity.startActivityForResult(new Intent(activity, PaymentOptionsActivity.class), PaymentOptionsActivity.REQUEST_CODE);
    }
}

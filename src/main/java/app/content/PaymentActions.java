/*
 * Static entry points that each hand an Activity to a different handler: a handler built with the
 * given code, a dialog with a fresh callback, or a dialog shown with fixed arguments.
 */
package app.content;

import android.app.Activity;

import app.dialogs.DialogCallback;
import app.dialogs.DialogHelper;

public class PaymentActions {
    public static void startPaymentFlow(final Activity activity, final int code) {
        new com.stripe.android.payments.HelpAndPrivacyHandler(activity, 9).handle(androidx.activity.result.HelpArticleIds.box(code));
    }

    public static void openCheckout(Activity activity) {
        DialogHelper.showWithCallback(null, activity, new DialogCallback());
    }

    public static void openPaymentSheet(final Activity activity) {
        DialogHelper.showDialog(activity, 1, 1);
    }
}

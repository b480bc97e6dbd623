/*
 * Handles a debounced need-help tap on the account creation screen. It logs an analytics event,
 * then picks one of two payment actions based on the text currently shown in the email status
 * view.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;

import soltator.web.app.R;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.content.PaymentActions;
import app.injection.DebouncedClickListener;

public class NeedHelpClickListener extends DebouncedClickListener {
   public final CreateNewAccountActivity activity;

   public NeedHelpClickListener(CreateNewAccountActivity activity, long interval) {
      super(interval);
      this.activity = activity;
   }

   @Override
   public void onDebouncedClick(View view) {
      Analytics.getInstance().track(AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEED_HELP);
      // Only an exact match with the email-already-registered string starts the payment flow with
      // 1; any other text, including empty, opens checkout.
      if (this.activity.emailAlreadyRegisteredView.getText().equals(this.activity.getString(R.string.email_already_registered))) {
         PaymentActions.startPaymentFlow(this.activity, 1);
      } else {
         PaymentActions.openCheckout(this.activity);
      }

   }
}

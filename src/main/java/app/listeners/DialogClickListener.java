/*
 * Serves five different dialogs through one class. The mode passed with the target decides the
 * branch, and the target must be of the type that branch casts it to. Mode 0 cancels a change-user
 * flow and 1 stores the chosen theme index. Mode 2 re-enables a profile submit button and 3 opens
 * the cart of an order summary. Any other value clears a preference and restarts into the upgrade
 * screen with data removal requested.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.settings.RestoreDataActivity;
import com.soltator.viewModels.MainViewModel;

import java.util.HashMap;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.dialogs.DialogHelper;
import app.prefs.UserPrefs;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   // selects which dialog this listener handles; target's type depends on it
   public final int mode;
   public final Object target;

   public DialogClickListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AnalyticsEvent event = AnalyticsEvent.App_Banner_Action;
      switch(this.mode) {
      case 0:
         MagicLinkActivity magicLinkActivity = (MagicLinkActivity)this.target;
         Analytics.getInstance().track(event, new Object[]{"Action", "Cancel", "Banner", "Change user"});
         magicLinkActivity.cancelChangeUser();
         break;
      case 1:
         MainViewModel viewModel = (MainViewModel)this.target;
         String option;
         // which is the index of the tapped item: 0 maps to Same as device, 1 to Dark mode, and
         // anything else, such as 2, to Light mode.
         if (which == 0) {
            option = "Same as device";
         } else if (which == 1) {
            option = "Dark mode";
         } else {
            option = "Light mode";
         }

         // The raw index is stored unchanged, so the view model sees 0, 1 or 2 rather than the
         // label.
         viewModel.selectedTheme = which;
         UserPrefs.getInstance().track(event, new Object[]{"Banner", "Dark mode popup", "Action", option});
         break;
      case 2:
         ((NewProfileActivity)this.target).submitButton.setEnabled(true);
         break;
      case 3:
         OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity)this.target;
         (new HashMap()).put("Cart ID", orderSummaryActivity.cartId);
         DialogHelper.showCart(null, orderSummaryActivity, orderSummaryActivity.cartId);
         break;
      default:
         RestoreDataActivity restoreDataActivity = (RestoreDataActivity)this.target;
         dialog.dismiss();
         // The start_main_activity flag is removed before the upgrade screen is launched with
         // REMOVE_DATA set.
         restoreDataActivity.preferences.edit().remove("start_main_activity").apply();
         Intent intent = new Intent(restoreDataActivity, UpgradingActivity.class);
         intent.putExtra("REMOVE_DATA", true);
         restoreDataActivity.startActivity(intent);
         // finish() takes this screen off the back stack, so back navigation does not return to
         // it.
         restoreDataActivity.finish();
      }

   }
}

/*
 * Handles the confirm button of one of two dialogs, chosen by which constructor built the
 * listener. The magic link dialog records a change-user banner action and continues login. The
 * splash dialog dismisses itself and runs the splash start work on a new thread. Any mode other
 * than 0 takes the splash branch.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.SplashActivity;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
   // 0 for the magic link dialog, 1 for the splash dialog
   public final int mode;
   public final boolean flag;
   public final String text;
   public final Object target;

   public ConfirmDialogListener(MagicLinkActivity target, String text, boolean flag) {
      this.mode = 0;
      this.target = target;
      this.text = text;
      this.flag = flag;
   }

   /**
    * Takes the flag before the text, the reverse of the other constructor's argument order.
    */
   public ConfirmDialogListener(SplashActivity target, boolean flag, String text) {
      this.mode = 1;
      this.target = target;
      this.flag = flag;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
      case 0:
         MagicLinkActivity magicLinkActivity = (MagicLinkActivity)this.target;
         String linkText = this.text;
         boolean linkFlag = this.flag;
         Analytics.getInstance().track(AnalyticsEvent.App_Banner_Action, new Object[]{"Action", "Change User", "Banner", "Change user"});
         // The third argument is always true from this dialog.
         magicLinkActivity.continueLogin(linkText, linkFlag, true);
         break;
      default:
         SplashActivity splashActivity = (SplashActivity)this.target;
         boolean splashFlag = this.flag;
         String splashText = this.text;
         // The dialog is dismissed first, then the start work runs on its own thread rather than
         // on the click's thread.
         dialog.dismiss();
         (new Thread(new SplashStartRunnable(splashActivity, splashFlag, splashText))).start();
      }

   }
}

/*
 * Reacts to two settings switches, each with one shared instance. WINE_OFFERS (mode 0) only
 * records the new state in analytics. TRACKING (mode 1, or any other non-zero mode) saves it in
 * app preferences under pref_is_tracking_enabled.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public static final SwitchCheckedListener TRACKING = new SwitchCheckedListener(1);
   public static final SwitchCheckedListener WINE_OFFERS = new SwitchCheckedListener(0);
   // selects which switch this listener handles
   public final int mode;

   public SwitchCheckedListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch(this.mode) {
      case 0:
         Analytics.getInstance().track(AnalyticsEvent.NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS, new Object[]{"selected", isChecked});
         break;
      default:
         // apply() stores the value in memory at once and writes to disk in the background, so the
         // callback does not wait for the write.
         CoreApplication.instance.getPreferences().edit().putBoolean("pref_is_tracking_enabled", isChecked).apply();
      }

   }
}

/*
 * Forwards the AndroidX context-available callback to the activity's inject method, so that
 * injection runs once the activity has a context.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextAvailableListener implements OnContextAvailableListener {
   public final InjectableActivity activity;

   public ContextAvailableListener(InjectableActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}

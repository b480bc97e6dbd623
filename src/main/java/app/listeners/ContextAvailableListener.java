package app.listeners;

import android.content.Context;

import context.ContextListener;

/**
 * Starts the activity's injection once its context is available. The context itself is not used.
 */
public class ContextAvailableListener implements ContextListener {
   public final InjectableActivity activity;

   public ContextAvailableListener(InjectableActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}

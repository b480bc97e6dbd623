/*
 * Declares one callback that binds wine style data into the all-styles screen.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;

public interface WineStylesListener {
   void bindWineStyles(AllWinesStylesActivity activity);
}

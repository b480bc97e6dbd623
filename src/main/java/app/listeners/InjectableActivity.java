/*
 * Base activity that registers a context-available listener in its constructor. As a result,
 * inject() is called through that listener once the activity has a context, and the component
 * injects this screen.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MyCellarTransactionsActivity;

public abstract class InjectableActivity extends BaseFragmentActivity {
   public boolean injected = false;

   public InjectableActivity() {
      this.addOnContextAvailableListener(new ContextAvailableListener(this));
   }

   // runs only once, when the activity's context becomes available
   @Override
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((MyCellarTransactionsInjector)this.getComponent()).injectMyCellarTransactionsActivity((MyCellarTransactionsActivity)this);
         return;
      }
   }
}

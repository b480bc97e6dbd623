/*
 * Base class for the followers screen. The constructor registers a context-available listener.
 * inject binds the screen through the generated component only once, and the injected flag blocks
 * repeat calls.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowersActivity;

public abstract class BaseFollowersActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public BaseFollowersActivity() {
        super();
        addOnContextAvailableListener(new FollowersContextListener(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FollowersListener) generatedComponent()).bindFollowers((FollowersActivity) this);
        }
    }
}

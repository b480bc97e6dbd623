/*
 * Registers a context listener at construction so the rank activity is injected through the
 * generated component; the injected flag makes repeat inject calls do nothing.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.RankActivity;

/**
 * Auto inject the activity.
 */
public abstract class InjectableRankActivity extends BaseFragmentActivity {
    public boolean injected  = false;

    public InjectableRankActivity() {
        addOnContextAvailableListener(new RankContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((RankComponent) generatedComponent()).injectRankActivity((RankActivity) this);
        }
    }
}

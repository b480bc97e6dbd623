/*
 * Base activity that registers a context-available listener at construction and injects
 * AllWineryReviewActivity members, guarded by a flag.
 */
package app.listeners;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class AllWineryReviewBaseActivity extends BaseActivity {
    public boolean injected = false;

    public AllWineryReviewBaseActivity() {
        addOnContextAvailableListener(new ContextInjectListener(this));
    }

    @Override
    public void inject() {
        // Repeat calls return without injecting again.
        if (!injected) {
            injected = true;
            ((AllWineryReviewActivityInjector) w()).injectAllWineryReviewActivity((AllWineryReviewActivity) this);
        }
    }

}

/*
 * Base fragment activity that registers a context-available listener at construction and injects
 * SearchWineActivity members, guarded by a flag.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SearchWineActivity;

public abstract class SearchWineBaseActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public SearchWineBaseActivity() {
        addOnContextAvailableListener(new ContextInjectFragmentListener(this));
    }

    @Override
    public void inject() {
        // Later calls return without injecting again.
        if (!injected) {
            injected = true;
            ((SearchWineActivityInjector) w()).injectSearchWineActivity((SearchWineActivity) this);
        }
    }

}

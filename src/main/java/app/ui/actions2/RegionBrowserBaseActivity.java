/*
 * Base activity that registers a RegionContextListener in its constructor, so inject() runs once
 * the activity's context becomes available. inject() casts the generated component to
 * RegionBrowserCallback and passes this activity to onRegionBrowsed.
 */
package app.ui.actions2;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;

public abstract class RegionBrowserBaseActivity extends BaseActivity {
    /**
     * Guards inject(). It starts false and is set once.
     */
    public boolean contextInjected = false;

    public RegionBrowserBaseActivity() {
        addOnContextAvailableListener(new RegionContextListener(this));
    }

    // Runs the injection only once, as soon as a context is available.
    @Override
    public void inject() {
        if (!contextInjected) {
            // The flag is set before the call, so a repeated inject() returns at once. The cast to
            // RegionBrowserActivity requires the concrete subclass to be that activity.
            contextInjected = true;
            ((RegionBrowserCallback) generatedComponent()).onRegionBrowsed((RegionBrowserActivity) this);
        }
    }
}

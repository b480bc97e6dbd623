/*
 * Base activity that registers a StyleDetailContextListener in its constructor, so inject() runs
 * once a context is available. inject() passes this activity, cast to StyleDetailActivity, to the
 * generated component's StyleDetailInjector.inject.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;

public abstract class StyleDetailBaseActivity extends PreferenceProfileDetailBaseActivity {
    /**
     * Guards inject(). It starts false and is set once.
     */
    public boolean styleInjected = false;

    public StyleDetailBaseActivity() {
        addOnContextAvailableListener(new StyleDetailContextListener(this));
    }

    // Runs the injection only once, as soon as a context is available.
    @Override
    public void inject() {
        if (!styleInjected) {
            // The flag is set before injecting, so re-entry returns at once. The cast requires the
            // concrete class to be StyleDetailActivity.
            styleInjected = true;
            ((StyleDetailInjector) generatedComponent()).inject((StyleDetailActivity) this);
        }
    }
}

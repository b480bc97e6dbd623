/*
 * Registers a context listener at construction so the activity gets injected through the generated
 * component; the injected flag turns every later inject call into a no-op.
 */
package app.listeners;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.BaseActivity;

/**
 * Auto inject the activity.
 */
public abstract class InjectableAllReviewActivity extends BaseActivity {
    public boolean injected  = false;

    public InjectableAllReviewActivity() {
        addOnContextAvailableListener(new AllReviewContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((AllReviewComponent) generatedComponent()).injectAllReviewActivity((AllReviewActivity) this);
        }
    }
}

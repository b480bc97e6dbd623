/*
 * Runs the target activity's inject when androidx reports that its context is available, which
 * happens during the activity's creation.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AllReviewContextListener implements OnContextAvailableListener {
    public final InjectableAllReviewActivity target;

    public AllReviewContextListener(InjectableAllReviewActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}

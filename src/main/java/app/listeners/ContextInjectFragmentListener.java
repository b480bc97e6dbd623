/*
 * Triggers injection of the search wine activity as soon as its context becomes available; the
 * Context argument itself is not read.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextInjectFragmentListener implements OnContextAvailableListener {

    public final SearchWineBaseActivity target;

    public ContextInjectFragmentListener(SearchWineBaseActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}

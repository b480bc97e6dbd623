package app.listeners;

import android.content.Context;

import d.b_2;

/**
 * Calls target.inject() when invoked. The context argument is unused.
 */
public class ContextInjectFragmentListener implements b_2 {

    public final SearchWineBaseActivity target;

    public ContextInjectFragmentListener(SearchWineBaseActivity target) {
        this.target = target;
    }

    @Override
    public void a(Context context) {
        target.inject();
    }
}

package app.listeners;

import android.content.Context;

import d.b_2;

/**
 * Calls target.inject() when invoked. The context argument is unused.
 */
public class ContextInjectListener implements b_2 {

    public final AllWineryReviewBaseActivity target;

    public ContextInjectListener(AllWineryReviewBaseActivity target) {
        this.target = target;
    }

    @Override
    public void a(Context context) {
        target.inject();
    }
}

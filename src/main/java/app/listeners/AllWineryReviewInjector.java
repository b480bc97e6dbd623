/*
 * Listener for androidx context availability that forwards the event to its host's inject()
 * method. The supplied context itself is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AllWineryReviewInjector implements OnContextAvailableListener {
    public final AllWinesStylesInjectedActivity host;

    public AllWineryReviewInjector(AllWinesStylesInjectedActivity host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        host.inject();
    }
}

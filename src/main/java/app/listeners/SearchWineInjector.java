/*
 * Context-available listener that forwards the event to its host's inject() method, ignoring the
 * supplied context.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SearchWineInjector implements OnContextAvailableListener {
    public final SplashInjectedActivity host;

    public SearchWineInjector(SplashInjectedActivity host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        host.inject();
    }
}

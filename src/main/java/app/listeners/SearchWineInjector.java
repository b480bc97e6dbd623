package app.listeners;

import android.content.Context;

public class SearchWineInjector implements d.b_2 {
    public final SplashInjectedActivity host;

    public SearchWineInjector(SplashInjectedActivity host) {
        this.host = host;
    }

    /**
     * Ignores the context and lets the host perform its own injection.
     */
    @Override
    public void a(Context context) {
        host.inject();
    }
}

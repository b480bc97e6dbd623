package app.listeners;

import android.content.Context;

public class AllWineryReviewInjector implements d.b_2 {
    public final AllWinesStylesInjectedActivity host;

    public AllWineryReviewInjector(AllWinesStylesInjectedActivity host) {
        this.host = host;
    }

    /**
     * The context argument is ignored; injection is delegated to the host.
     */
    @Override
    public void a(Context context) {
        host.inject();
    }
}

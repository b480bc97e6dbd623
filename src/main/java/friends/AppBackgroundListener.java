/*
 * Relays background changes to the given tracker under the key "app_in_background", calling c when
 * entering the background and i when returning; the analytics connector is not kept.
 */
package friends;

import ha.n_2;

public class AppBackgroundListener implements f9.d_2.b_2 {

    public final ha.f_2 logger;

    public AppBackgroundListener(fa.f_2 analyticsConnector, ha.f_2 googleAnalyticsTracker) {
        logger = googleAnalyticsTracker;
    }

    @Override
    public void a(boolean inBackground) {
        if (inBackground) {
            ((n_2)logger).c("app_in_background");
        } else {
            ((n_2)logger).i("app_in_background");
        }
    }

}

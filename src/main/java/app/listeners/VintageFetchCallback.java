package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import sz.b_2;
import sz.d_2;
import sz.x_2;

/**
 * Opens the fetched vintage under the name given at construction.
 */
public class VintageFetchCallback implements d_2<VintageBackend> {

    public final WineListResultActivity activity;
    public final String name;

    public VintageFetchCallback(WineListResultActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void a(b_2<VintageBackend> call, x_2<VintageBackend> response) {
        if (response.a()) {
            final long vintageId = response.b.getId();
            // An id of zero or below opens nothing. The e method is empty, so it does nothing
            // either.
            if (vintageId > 0) {
                activity.openVintage(vintageId, name);
            }
        }
    }

    @Override
    public void e(b_2<VintageBackend> call, Throwable t) {

    }
}

package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import sz.b_2;
import sz.d_2;
import sz.x_2;

/**
 * The vintage is named by the search field text as it reads when the response arrives.
 */
public class WineListSearchCallback implements d_2<VintageBackend> {

    public final WineListResultActivity activity;

    public WineListSearchCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<VintageBackend> call, x_2<VintageBackend> response) {
        if (response.a()) {
            final long vintageId = response.b.getId();
            // An id of zero or below opens nothing. The e method does nothing.
            if (vintageId > 0) {
                activity.openVintage(vintageId, activity.searchField.getText());
            }
        }
    }

    @Override
    public void e(b_2<VintageBackend> call, Throwable t) {

    }
}

/*
 * Opens a vintage in the wine list result activity once a lookup succeeds, labeled with the name
 * given at construction. A failed call, an unsuccessful response or an id of zero or less does
 * nothing.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageFetchCallback implements Callback<VintageBackend> {

    public final WineListResultActivity activity;
    /**
     * Label passed to openVintage along with the returned id.
     */
    public final String name;

    public VintageFetchCallback(WineListResultActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            final long vintageId = response.body().getId();
            if (vintageId > 0) {
                activity.openVintage(vintageId, name);
            }
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {

    }
}

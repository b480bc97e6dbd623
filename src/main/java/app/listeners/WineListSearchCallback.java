/*
 * Opens the vintage returned by a search in the wine list result activity. Only successful
 * responses with an id above zero act, and failures are ignored.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineListSearchCallback implements Callback<VintageBackend> {

    public final WineListResultActivity activity;

    public WineListSearchCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            final long vintageId = response.body().getId();
            if (vintageId > 0) {
                // The search field's text is read when the response arrives, so any edits made
                // while the request ran are what get passed.
                activity.openVintage(vintageId, activity.searchField.getText());
            }
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {

    }
}

/*
 * Handles the vintage lookup for the edit-selection screen: whichever way the call ends, loading
 * is turned off and updateSelection runs with the activity's current selections and grape ids. A
 * successful response first adds the grape ids of every returned vintage's wine to the activity's
 * grapeIds, so those grapes take part in the update.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditYourSelectionLoadCallback implements Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    public EditYourSelectionLoadCallback(EditYourSelectionActivity editYourSelectionActivity) {
        this.activity = editYourSelectionActivity;
    }

    @Override
    public void onResponse(Call<Map<String, VintageBackend>> apiCall, Response<Map<String, VintageBackend>> apiResponse) {
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        int i = EditYourSelectionActivity.DEFAULT_ID;
        // Loading ends before the response is read, so the indicator stops even when the body is
        // empty.
        editYourSelectionActivity.setLoading(false);
        Map<String, VintageBackend> map = null;
        // An error status or a null body leaves grapeIds as they were, the same outcome as a
        // failed call.
        if (apiResponse.isSuccessful()) {
            map = apiResponse.body();
        }
        if (map != null) {
            for (VintageBackend vintageBackend : map.values()) {
                WineBackend wineBackend = vintageBackend.wine;
                // Vintages with no wine or no grape list are skipped instead of failing the whole
                // response.
                if (!(wineBackend == null || wineBackend.grapes == null)) {
                    this.activity.grapeIds.addAll(vintageBackend.wine.grapes);
                }
            }
        }
        EditYourSelectionActivity editYourSelectionActivity2 = this.activity;
        EditYourSelectionActivity.updateSelection(editYourSelectionActivity2, editYourSelectionActivity2.primarySelection, editYourSelectionActivity2.secondarySelection, editYourSelectionActivity2.grapeIds);
    }

    @Override
    public void onFailure(Call<Map<String, VintageBackend>> apiCall, Throwable th) {
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        int i = EditYourSelectionActivity.DEFAULT_ID;
        // A failed call still refreshes the selection with whatever grapeIds already held.
        editYourSelectionActivity.setLoading(false);
        EditYourSelectionActivity editYourSelectionActivity2 = this.activity;
        EditYourSelectionActivity.updateSelection(editYourSelectionActivity2, editYourSelectionActivity2.primarySelection, editYourSelectionActivity2.secondarySelection, editYourSelectionActivity2.grapeIds);
    }
}

/*
 * Starts the preview request, as soon as the view model is created, for the wine club whose id the
 * saved state holds under AVAILABLE_WINE_CLUB_ID. WineClubPreviewCallback fills clubPreview and
 * loadState.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.paging.NetworkState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public class WineClubPreviewViewModel
        extends ViewModel
{
    public final MutableLiveData<NetworkState> loadState = new MutableLiveData<>();

    public MutableLiveData<MixedCaseWithCosts> clubPreview = new MutableLiveData<>();

    public WineClubPreviewViewModel(SavedStateHandle paramo0)
    {
        // Unboxing the Long throws a NullPointerException when the key is absent, so the handle
        // must carry the id.
        long l = (Long) paramo0.get("AVAILABLE_WINE_CLUB_ID");
        androidx.appcompat.widget.ApiRequests.start(this.loadState, NetworkState.RUNNING)
          .getWineClubPreview(l, 2, null)
          .enqueue(new WineClubPreviewCallback(this));
    }
}

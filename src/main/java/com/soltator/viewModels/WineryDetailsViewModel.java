/*
 * load runs on a new thread and uses blocking calls. It reads the winery id from saved state,
 * fetches one wine of that winery to take the winery's name, then fetches the sponsorship details,
 * and posts the outcome to data. A Success needs a successful first response with a non-empty list
 * whose first wine has a winery. A failed sponsorship call still gives Success, with null details.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import app.content.LoadResult;
import retrofit2.Response;

// The winery of "WINERY_ID": its name, as its wines carry it, and its own text, loaded into data.
public class WineryDetailsViewModel extends ViewModel {
    public final SoltatorGoRestInterface restInterface;
    public final SavedStateHandle savedStateHandle;
    public final MutableLiveData<LoadResult> data = new MutableLiveData<>();

    /**
     * Filled in by load; winery holds the name string from getNameOrDomain, not a winery object.
     */
    public static class WineryResult {
        public Long wineryId;
        public Object winery;
        public WinerySponsorshipBackend details;
    }

    public WineryDetailsViewModel(SoltatorGoRestInterface restInterface, SavedStateHandle savedStateHandle) {
        this.restInterface = restInterface;
        this.savedStateHandle = savedStateHandle;
    }

    // A winery that can't be loaded ends in a result that is no Success
    public void load() {
        new Thread(() -> {
            WineryResult result = new WineryResult();
            result.wineryId = savedStateHandle.get("WINERY_ID");
            try {
                Response<List<WineBackend>> wines = restInterface.getWineryWines(result.wineryId, true, 1).execute();
                if (wines.isSuccessful() && !wines.body().isEmpty() && wines.body().get(0).winery != null) {
                    result.winery = wines.body().get(0).winery.getNameOrDomain();
                    Response<WinerySponsorshipBackend> details = restInterface.getWinerySponsorship(result.wineryId).execute();
                    result.details = details.isSuccessful() ? details.body() : null;
                    data.postValue(new LoadResult.Success(result));
                    return;
                }
            } catch (Exception ignored) {
            }
            // Reached on a failed or empty first response and on any exception, including one from
            // the sponsorship call.
            data.postValue(new LoadResult());
        }).start();
    }
}

/*
 * Maps the selected wine club options to new LiveData holding the mixed-case preview for that
 * option position. A key built from the club id, the position and the current options-source value
 * is looked up in the view model's cache, and a hit is posted at once. On a miss, the LiveData
 * gets null first, the preview state is set to RUNNING, an asynchronous preview request is
 * enqueued with a callback that receives the LiveData to fill, and the sent request is tracked in
 * analytics.
 */
package app.background;

import app.arch.Mapper;
import app.wineclub.WineClubViewModel;
import app.wineclub.WineClubPreviewCallback;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Objects;

import analytics.Analytics;
import app.paging.NetworkState;
import app.network.ApiManager;

public final class WineClubPreviewMapper implements Mapper {
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        WineClubViewModel wineClubViewModel = (WineClubViewModel) this.owner;
        WineClubOptions wineClubOptions = (WineClubOptions) obj;
        Objects.requireNonNull(wineClubViewModel);
        MutableLiveData mixedCaseLiveData = new MutableLiveData<>();
        // Two selections share a cache entry only when the club, the position and the
        // options-source value all match.
        WineClubViewModel.PreviewKey previewKey = new WineClubViewModel.PreviewKey(wineClubViewModel.clubId, wineClubOptions.position, wineClubViewModel.optionsSource.getValue());
        // Serve a cached preview when there is one, otherwise request it.
        if (wineClubViewModel.cache.get(previewKey) != null) {
            mixedCaseLiveData.postValue((MixedCaseWithCosts) wineClubViewModel.cache.get(previewKey));
        } else {
            mixedCaseLiveData.postValue(null);
            String value = wineClubViewModel.optionsSource.getValue();
            wineClubViewModel.previewState.postValue(NetworkState.RUNNING);
            ApiManager.getClient().getInterface().getWineClubPreview(wineClubViewModel.clubId, wineClubOptions.position, null).enqueue(new WineClubPreviewCallback(wineClubViewModel, mixedCaseLiveData, wineClubOptions, value));
            Analytics.getInstance().track(wineClubViewModel.analyticsEvent, "Club ID", wineClubViewModel.clubId, "Type", wineClubViewModel.pageName(), "Page", "Preview", "Action", "Request sent");
        }
        return mixedCaseLiveData;
    }

    /**
     * The int argument is not used; owner is cast to WineClubViewModel on every apply.
     */
    public WineClubPreviewMapper(Object obj, int i) {
        this.owner = obj;
    }
}

/*
 * Handles the answer to one case-preview request for a wine club. On a successful response it
 * caches the body in the view model, posts it to the preview LiveData and sets previewState to
 * SUCCESSFUL. An HTTP error or a network failure only sets previewState to FAILED, leaving the
 * cache and the preview unchanged.
 */
package app.wineclub;

import androidx.lifecycle.MutableLiveData;

import app.paging.NetworkState;

import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Keeps a fetched case preview under its club, option and source, and shows it
public class WineClubPreviewCallback implements Callback<MixedCaseWithCosts> {

    public final WineClubViewModel viewModel;
    public final MutableLiveData<MixedCaseWithCosts> preview;
    public final WineClubOptions options;
    public final String source;

    public WineClubPreviewCallback(WineClubViewModel viewModel, MutableLiveData<MixedCaseWithCosts> preview, WineClubOptions options, String source) {
        this.viewModel = viewModel;
        this.preview = preview;
        this.options = options;
        this.source = source;
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            MixedCaseWithCosts body = response.body();
            // The club id is read from the view model when the response arrives, not when the
            // request was sent. A successful body may be null, and a null is cached and posted as
            // it is.
            viewModel.cache.put(new WineClubViewModel.PreviewKey(viewModel.clubId, options.position, source), body);
            // postValue may be called from any thread and delivers the value to observers on the
            // main thread.
            preview.postValue(body);
            viewModel.previewState.postValue(NetworkState.SUCCESSFUL);
        } else {
            viewModel.previewState.postValue(NetworkState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        viewModel.previewState.postValue(NetworkState.FAILED);
    }
}

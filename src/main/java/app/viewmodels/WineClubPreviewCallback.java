/*
 * Retrofit callback for the wine club preview request made by WineClubPreviewViewModel. On success
 * it passes the body through MixedCaseHelper.prepare, posts it to clubPreview, then posts
 * SUCCESSFUL to loadState. HTTP errors and transport failures both post FAILED to loadState.
 */
package app.viewmodels;

import app.merchandizing.MixedCaseHelper;
import app.paging.NetworkState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public class WineClubPreviewCallback
        implements retrofit2.Callback<MixedCaseWithCosts>
{
    public WineClubPreviewCallback(WineClubPreviewViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    public final WineClubPreviewViewModel viewModel;

    @Override
    public void onResponse(retrofit2.Call<MixedCaseWithCosts> paramCall, retrofit2.Response<MixedCaseWithCosts> paramResponse)
    {
        if (paramResponse.isSuccessful())
        {
            MixedCaseWithCosts preview = paramResponse.body();
            MixedCaseHelper.prepare(preview);
            viewModel.clubPreview.postValue(preview);
            viewModel.loadState.postValue(NetworkState.SUCCESSFUL);
        }
        else
        {
            viewModel.loadState.postValue(NetworkState.FAILED);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<MixedCaseWithCosts> paramCall, Throwable paramThrowable)
    {
        viewModel.loadState.postValue(NetworkState.FAILED);
    }
}

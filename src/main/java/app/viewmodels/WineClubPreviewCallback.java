package app.viewmodels;

import app.merchandizing.MixedCaseHelper;
import app.paging.NetworkState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public class WineClubPreviewCallback
        implements sz.d_2<MixedCaseWithCosts>
{
    public WineClubPreviewCallback(WineClubPreviewViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    public final WineClubPreviewViewModel viewModel;

    @Override
    public void a(sz.b_2<MixedCaseWithCosts> paramCall, sz.x_2<MixedCaseWithCosts> paramResponse)
    {
        // The preview is prepared and posted before SUCCESSFUL, so loadState observers find data
        // already set. Unsuccessful responses and transport errors both post FAILED.
        if (paramResponse.a())
        {
            MixedCaseWithCosts preview = paramResponse.b;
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
    public void e(sz.b_2<MixedCaseWithCosts> paramCall, Throwable paramThrowable)
    {
        viewModel.loadState.postValue(NetworkState.FAILED);
    }
}

/*
 * Retrofit callback that writes the outcome of one top-list request into the view model's
 * topListData live data.
 */
package callbacks;

import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.viewModels.TopListDetailsViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Posts the fetched top list to the view model; a failed fetch posts null.
public class TopListCallback implements Callback<TopListBackend> {
    public final TopListDetailsViewModel viewModel;

    public TopListCallback(TopListDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
        // postValue works from any thread. A non-2xx reply and a 2xx reply with no body both post
        // null, the same as a transport failure.
        viewModel.topListData.postValue(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<TopListBackend> call, Throwable t) {
        viewModel.topListData.postValue(null);
    }
}

/*
 * Receives the club list for a query. A successful response posts its body to the clubs LiveData
 * and marks loadState SUCCESSFUL. An HTTP error or a network failure only marks loadState FAILED,
 * so the previously posted list stays in clubs.
 */
package app.wineclub;

import androidx.lifecycle.MutableLiveData;

import app.paging.NetworkState;

import com.soltator.jsonModels.WineClub;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineClubsCallback implements Callback<List<WineClub>> {

    public final WineClubViewModel viewModel;
    public final MutableLiveData<List<WineClub>> clubs;

    public WineClubsCallback(WineClubViewModel viewModel, MutableLiveData<List<WineClub>> clubs) {
        this.viewModel = viewModel;
        this.clubs = clubs;
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
        if (response.isSuccessful()) {
            // A successful response can have a null body, for example one without content, and
            // that null is posted as it is.
            clubs.postValue(response.body());
            viewModel.loadState.postValue(NetworkState.SUCCESSFUL);
        } else {
            viewModel.loadState.postValue(NetworkState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
        viewModel.loadState.postValue(NetworkState.FAILED);
    }
}

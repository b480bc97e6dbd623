/*
 * Maps a query string to new LiveData for the list of wine clubs. The LiveData is posted null, the
 * load state is set to RUNNING, and an asynchronous request with the default filter is enqueued;
 * its callback gets the view model and the LiveData to fill.
 */
package app.background;

import app.arch.Mapper;
import app.helpers.WineClubQuery;
import app.wineclub.WineClubViewModel;
import app.wineclub.WineClubsCallback;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import app.network.ApiManager;
import app.paging.NetworkState;

public final class WineClubsMapper implements Mapper {
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        WineClubViewModel wineClubViewModel = (WineClubViewModel) this.owner;
        String str = (String) obj;
        Objects.requireNonNull(wineClubViewModel);
        MutableLiveData mixedCaseLiveData = new MutableLiveData<>();
        mixedCaseLiveData.postValue(null);
        wineClubViewModel.loadState.postValue(NetworkState.RUNNING);
        ApiManager.getClient().getInterface().getWineClubs(str, WineClubQuery.DEFAULT_FILTER).enqueue(new WineClubsCallback(wineClubViewModel, mixedCaseLiveData));
        return mixedCaseLiveData;
    }

    /**
     * The int argument is not used; owner is cast to WineClubViewModel on every apply.
     */
    public WineClubsMapper(Object obj, int i) {
        this.owner = obj;
    }
}

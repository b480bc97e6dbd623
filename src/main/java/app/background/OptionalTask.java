/*
 * Runs on a worker and fills a VintageDetailViewModel from the local database, with the kind
 * choosing how arg is read. With kind 12, arg is a Vintage. With any other kind, arg is a
 * SavedStateHandle that names a local user vintage, a vintage, or both. The results go into the
 * view model's fields and are posted to its LiveData, so observers get them on the main thread.
 */
package app.background;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.viewmodels.VintageDetailViewModel;

// Background loads of the wine page: kind 11 opens the vintage of the saved state, kind 12 loads
// the winery's sponsorship.
public final class OptionalTask implements Runnable {
    public final VintageDetailViewModel viewModel;
    public final Object arg;
    public final int kind;

    public OptionalTask(VintageDetailViewModel viewModel, Object arg, int kind) {
        this.viewModel = viewModel;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 12 goes to the saved-state path below, so arg must then be a
        // SavedStateHandle or the cast fails.
        if (kind == 12) {
            Vintage vintage = (Vintage) arg;
            Wine wine = vintage.getLocal_wine();
            if (wine != null) {
                if (wine.getWinery_id() != null) {
                    viewModel.loadWinerySponsorship(vintage.getId(), wine.getWinery_id());
                }
                // The latch is counted down whenever the local wine exists, even without a winery
                // id; without a local wine it is not counted down here.
                viewModel.loadLatch.countDown();
            }
            return;
        }
        SavedStateHandle state = (SavedStateHandle) arg;
        Long localId = state.get("LOCAL_USER_VINTAGE_ID");
        if (localId != null) {
            UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);
            // These fields are set before the vintage lookup below, because that lookup reads
            // viewModel.userVintage.
            viewModel.localId = localId;
            viewModel.userVintage = userVintage;
            viewModel.userVintageLive.postValue(userVintage);
        }
        Long vintageId = state.get("VINTAGE_ID");
        // Without a VINTAGE_ID, the vintage_id of the user vintage in the view model is used.
        if (vintageId == null && viewModel.userVintage != null) {
            vintageId = viewModel.userVintage.vintage_id;
        }
        if (vintageId == null) {
            return;
        }
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        // A vintage that is missing locally is fetched and then loaded again; if the fetch stored
        // nothing, vintage stays null.
        if (vintage == null) {
            viewModel.fetchVintageDetails(vintageId);
            vintage = DaoSession.getVintageDao().load(vintageId);
        }
        if (localId == null && vintage != null) {
            // Opened for the vintage alone: the user's own wine of it, if any
            viewModel.userVintage = UserVintageCache.findByVintageId(vintageId);
            viewModel.userVintageLive.postValue(viewModel.userVintage);
        }
        // vintage can still be null here, and it is posted and passed to loadVintage as it is.
        viewModel.vintage = vintage;
        viewModel.vintageLive.postValue(vintage);
        viewModel.loadVintage(vintage, true);
    }
}

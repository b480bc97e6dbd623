/*
 * Background job for the vintage detail screen with two branches picked by mode. Mode 0 posts the
 * cached match percentage for the vintage, refreshes it from the backend, stores and reposts it,
 * and counts down the view model's loadLatch afterwards, including when the request fails with an
 * IOException. Any other mode requests wine highlights when the vintage qualifies and posts a
 * non-empty result to highlightsLive, without touching the latch. Both branches use blocking
 * Retrofit execute() calls.
 */
package app.viewmodels;

import app.content.ImageUtils;
import app.database.DaoSession;
import logging.AppLogger;
import app.network.ApiManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MatchPercentageBackend;

import java.io.IOException;
import java.util.List;

public final class VintageHighlightsTask implements Runnable
{
    public final int mode;
    public final VintageDetailViewModel viewModel;
    public final Vintage vintage;

    public VintageHighlightsTask(VintageDetailViewModel viewModel, Vintage vintage, int mode)
    {
        this.mode = mode;
        this.viewModel = viewModel;
        this.vintage = vintage;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
            {
                // Match percentage: post the cached value first, then refresh it from the backend
                VintageDetailViewModel viewModel = this.viewModel;
                Vintage vintage = this.vintage;
                // The cached value, possibly null when nothing is stored, is posted before the
                // network call so observers get something at once.
                MatchPercentage percentage = DaoSession.getMatchPercentageDao().load(vintage.getId());
                viewModel.matchPercentageLive.postValue(percentage);
                long id = vintage.getId();
                try
                {
                    retrofit2.Response response = ApiManager.getInstance().getApiService().getMatchPercentage(CoreApplication.getUserId(), id).execute();
                    if (response.isSuccessful())
                    {
                        MatchPercentageBackend backend = (MatchPercentageBackend) response.body();
                        DaoSession.getMatchPercentageDao().insertOrReplace(new MatchPercentage(id, backend.matchPercentage, backend.status));
                        // Reloading from the DAO posts the stored row rather than the object built
                        // just above.
                        viewModel.matchPercentageLive.postValue(DaoSession.getMatchPercentageDao().load(id));
                    }
                }
                catch (IOException localIOException) {}
                // Placed after the IOException catch so a network failure still releases the
                // latch.
                viewModel.loadLatch.countDown();
                return;
            }
            default:
            {
                // Wine highlights
                VintageDetailViewModel viewModel = this.viewModel;
                Vintage vintage = this.vintage;
                UserVintage userVintage = viewModel.userVintage;
                AppLogger.getInstance().log("GetWineHighlightsEvent");
                try
                {
                    if (ImageUtils.isValidVintage(vintage))
                    {
                        Wine wine = vintage.getLocal_wine();
                        // Highlights are requested only when ImageUtils.isValidVintage passes, the
                        // user vintage has no local corrections, and the wine is not flagged
                        // non-vintage. A null wine or a null flag counts as not flagged.
                        if ((userVintage == null || userVintage.getLocal_corrections() == null)
                                && (wine == null || !Boolean.TRUE.equals(wine.getNon_vintage())))
                        {
                            // Country comes from pref_key_country, and the state code is derived
                            // from pref_key_state through Address.getStateCode. Both preferences
                            // default to null when unset.
                            retrofit2.Response response = ApiManager.getInstance().getApiService()
                                    .getWineHighlights(vintage.getWine_id(), 0, 3,
                                    CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                                    Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                                    CoreApplication.instance.getResources())).execute();
                            if (response.isSuccessful())
                            {
                                List highlights = (List) response.body();
                                // Null or empty lists are not posted, so highlightsLive keeps its
                                // previous value.
                                if (highlights != null && !highlights.isEmpty()) {
                                    viewModel.highlightsLive.postValue(highlights);
                                }
                            }
                        }
                    }
                }
                catch (IOException localIOException) {}
                return;
            }
        }
    }
}

/*
 * Holds the state of a vintage detail screen and loads it in parallel. loadVintage queues one
 * background task per section on a cached thread pool; each task publishes to a LiveData field or
 * to shared fields such as localId and userStructure. It then blocks on loadLatch for up to 10
 * seconds before stopping the fetch_vintage_details trace started in the constructor and posting a
 * VintageLoadedEvent. loadVintage and the fetch methods block on the network, the database or the
 * latch, so they must not run on the main thread. Creating the view model from a SavedStateHandle
 * queues an OptionalTask with that handle.
 */
package app.viewmodels;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.background.OptionalTask;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.ImageUtils;
import app.database.DaoSession;
import app.dispatch.DispatchRunnable2;
import app.events.VintageLoadedEvent;
import logging.AppLogger;
import app.network.ApiManager;
import app.prefetch.PrefetchRunnable;
import soltator.dispatch.TaskRunnable;
import app.summary.WineSummary;
import app.background.DispatchRunnable;
import app.background.ActionRunnable;
import app.helpers.ClipboardHelper;
import app.wine.cards.WineCardSummary;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VintageDetailViewModel extends ViewModel
{
    public static final int DEFAULT;
    /**
     * A cached pool starts a thread per task when none is idle, so every section of loadVintage
     * can run at the same time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Local id of the user's UserVintage, written by TasteFetchTask when it finds one.
     */
    public Long localId;
    public final MutableLiveData<UserVintage> userVintageLive = new MutableLiveData<>();
    /**
     * Read by background tasks: TasteFetchTask prefers it over a database lookup, and
     * VintageHighlightsTask checks its local corrections.
     */
    public UserVintage userVintage;
    public final MutableLiveData<Vintage> vintageLive = new MutableLiveData<>();
    public final MutableLiveData<Float> userRating = new MutableLiveData<>();
    public Vintage vintage;
    public final MutableLiveData<MatchPercentage> matchPercentageLive = new MutableLiveData<>();
    public final MutableLiveData<WineSummary> wineSummaryLive = new MutableLiveData<>();
    public final MutableLiveData<WineIndexCheckoutPricesAndAvailability> checkoutPricesLive = new MutableLiveData<>();
    public final MutableLiveData<TasteCharacteristics> tasteCharacteristicsLive = new MutableLiveData<>();
    public final MutableLiveData<WinerySponsorshipBackend> sponsorshipLive = new MutableLiveData<>();
    public WinerySponsorshipBackend sponsorship;
    public final MutableLiveData<List<WineHighlightBackend>> highlightsLive = new MutableLiveData<>();
    // counted down by the background loads; loadVintage waits on it before stopping the trace
    public CountDownLatch loadLatch = new CountDownLatch(7);
    /**
     * Filled by TasteFetchTask with the user's structure before it posts tasteCharacteristicsLive.
     */
    public final WineCardSummary.Holder userStructure = new WineCardSummary.Holder();
    public final Trace trace;

    static {
        DEFAULT = 0;
    }

    /**
     * The trace starts at construction, so its measured span runs from creation of the view model
     * until loadVintage stops it.
     */
    public VintageDetailViewModel() {
        com.google.firebase.perf.FirebasePerformance perfInstance = com.google.firebase.perf.FirebasePerformance.getInstance();
        Trace localTrace = Trace.create("fetch_vintage_details");
        localTrace.start();
        this.trace = localTrace;
    }

    public final void loadVintage(Vintage vintage, boolean showSimilars)
    {
        if (vintage == null) {
            Log.w("c0", "No vintage - is this expected ?");
            return;
        }

        // A null wine skips every wine-dependent task below.
        Wine wine = vintage.getLocal_wine();

        // The match-percentage task counts down the latch only when this flag lets it run.
        if (FeatureFlags.getInstance().getLong(FeatureKey.match_for_you) == 1L) {
            executor.execute(new VintageHighlightsTask(this, vintage, 0));
        }
        executor.execute(new PrefetchRunnable(this, vintage, 15));
        executor.execute(new OptionalTask(this, vintage, 12));

        executor.execute(new TasteFetchTask(this, vintage, 0));

        executor.execute(new DispatchRunnable2(this, vintage, 20));

        if (showSimilars)
            executor.execute(new DispatchRunnable(this, vintage, 10));

        executor.execute(new VintageHighlightsTask(this, vintage, 1));

        // loads that are skipped still release the latch
        if (wine != null) {
            // A missing style id releases one count for the skipped style task, and a missing
            // winery id releases two for the two skipped winery tasks. A null wine releases five
            // at once.
            if (wine.getStyle_id() != null) {
                executor.execute(new TaskRunnable(this, wine, 22));
            } else {
                loadLatch.countDown();
            }
            executor.execute(new PrefetchRunnable(this, wine, 16));

            if (wine.getWinery_id() != null) {
                executor.execute(new ActionRunnable(this, vintage, wine, 9));
                executor.execute(new WineIndexTask(this, vintage, wine, 0));
            } else {
                loadLatch.countDown();
                loadLatch.countDown();
            }
        } else {
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
        }

        try
        {
            // The boolean from await is ignored, so after 10 seconds the trace is stopped and the
            // event posted whether or not every count arrived. An interrupt skips both.
            loadLatch.await(10L, TimeUnit.SECONDS);
            System.currentTimeMillis();
            this.trace.stop();
            org.greenrobot.eventbus.EventBus.getDefault().post(new VintageLoadedEvent(vintage.getId()));
        }
        catch (InterruptedException localInterruptedException) {}
    }

    /**
     * Fetches the vintage by id and stores the body through ImageUtils.storeVintage. Unsuccessful
     * responses and IOExceptions are ignored, and nothing is posted.
     */
    public final void fetchVintageDetails(long l)
    {
        try
        {
            retrofit2.Response response = ApiManager.getInstance().getApiService()
                    .getVintageDetails(String.valueOf(l), true, TopListInclude.reference, true, null, null, ApiManager.getLanguage(),
                    true).execute();
            if (response.isSuccessful()) {
                ImageUtils.storeVintage((VintageBackend) response.body(), false);
            }
        }
        catch (IOException localIOException) {}
    }

    /**
     * The sponsorship field is replaced by whatever body a successful response carries, null
     * included, but only a non-null body is saved and posted.
     */
    public final void loadWinerySponsorship(long vintageId, Long wineryId)
    {
        AppLogger.getInstance().log("LoadWinerySponsorshipEvent");
        try
        {
            retrofit2.Response response = ApiManager.getInstance().getApiService().getWinerySponsorship(wineryId).execute();
            if (response.isSuccessful()) {
                WinerySponsorshipBackend backend = (WinerySponsorshipBackend) response.body();
                this.sponsorship = backend;
                if (backend != null)
                {
                    WineImageBackend image = backend.image;
                    if (image != null) {
                        ClipboardHelper.saveImage(image);
                    }
                    WineImage sponsorImage;
                    // The stored row keeps only the image location, or null without an image.
                    // insertOrReplace overwrites a row with the same key rather than failing on a
                    // repeat load.
                    WinerySponsorship winerySponsorship = new WinerySponsorship(backend.id, backend.wineryId,
                            (sponsorImage = backend.image) != null ? sponsorImage.getLocation() : null, backend.language,
                            backend.extract, backend.content);
                    DaoSession.getWinerySponsorshipDao().insertOrReplace(winerySponsorship);
                    this.sponsorshipLive.postValue(this.sponsorship);
                }
            }
        }
        catch (IOException localIOException) {}
    }

    /**
     * Counts stored vintages of the same wine other than the current one. For example, rows with
     * ids 1, 2 and 3 for this wine and current id 2 give 2. Returns 0 while vintage is unset.
     */
    public long countOtherVintages()
    {
        if (this.vintage != null)
        {
            QueryBuilder localQueryBuilder = DaoSession.getVintageDao().queryBuilder();
            WhereCondition wineCondition = VintageDao.Properties.Wine_id.eq(this.vintage.getWine_id());
            WhereCondition[] arrayOfQueryCondition = {VintageDao.Properties.Id.notEq(this.vintage.getId())};
            localQueryBuilder.where(wineCondition, arrayOfQueryCondition);
            return localQueryBuilder.count();
        }
        return 0L;
    }

    /**
     * this() runs first, so the trace is already running when the OptionalTask is queued. A null
     * handle only logs a warning.
     */
    public VintageDetailViewModel(SavedStateHandle vars)
    {
        this();
        if (vars != null) {
            executor.execute(new OptionalTask(this, vars, 11));
        } else {
            Log.w("c0", "No data - is this expected ?");
        }
    }
}

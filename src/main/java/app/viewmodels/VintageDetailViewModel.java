package app.viewmodels;

import android.util.Log;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.t0_2;

import app.background.OptionalTask;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.ImageUtils;
import app.database.DaoSession;
import app.dispatch.DispatchRunnable2;
import app.events.VintageLoadedEvent;
import app.logging.AppLogger;
import app.network.ApiManager;
import app.prefetch.PrefetchRunnable;
import soltator.dispatch.TaskRunnable;
import app.summary.WineSummary;
import app.tasks.DispatchRunnable1;
import app.tasks.Task;
import app.util.ClipboardHelper;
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

/**
 * Holds the LiveData for one vintage detail screen. Loads run concurrently on a cached thread
 * pool.
 */
public class VintageDetailViewModel extends t0_2
{
    public static final int DEFAULT;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public Long localId;
    public final h0_2<UserVintage> userVintageLive = new h0_2<>();
    public UserVintage userVintage;
    public final h0_2<Vintage> vintageLive = new h0_2<>();
    public Vintage vintage;
    public final h0_2<MatchPercentage> matchPercentageLive = new h0_2<>();
    public final h0_2<WineSummary> wineSummaryLive = new h0_2<>();
    public final h0_2<WineIndexCheckoutPricesAndAvailability> checkoutPricesLive = new h0_2<>();
    public final h0_2<TasteCharacteristics> tasteCharacteristicsLive = new h0_2<>();
    public final h0_2<WinerySponsorshipBackend> sponsorshipLive = new h0_2<>();
    public WinerySponsorshipBackend sponsorship;
    public final h0_2<List<WineHighlightBackend>> highlightsLive = new h0_2<>();
    // counted down by the background loads; loadVintage waits on it before stopping the trace
    public CountDownLatch loadLatch = new CountDownLatch(7);
    public final WineCardSummary.Holder userStructure = new WineCardSummary.Holder();
    public final Trace trace;

    static {
        DEFAULT = 0;
    }

    /**
     * The trace starts when the view model is created, so it measures everything up to
     * loadVintage's wait ending.
     */
    public VintageDetailViewModel() {
        qb.a_2 perfInstance = mb.a_2.f;
        Trace localTrace = Trace.e("fetch_vintage_details");
        localTrace.start();
        this.trace = localTrace;
    }

    /**
     * Blocks the calling thread for up to 10 seconds while waiting on loadLatch, so it should not
     * be called from the main thread.
     */
    public final void loadVintage(Vintage vintage, boolean showSimilars)
    {
        if (vintage == null) {
            Log.w("c0", "No vintage - is this expected ?");
            return;
        }

        Wine wine = vintage.getLocal_wine();

        // The match load is started only when the flag is exactly 1.
        if (FeatureFlags.getInstance().getLong(FeatureKey.match_for_you) == 1L) {
            executor.execute(new VintageHighlightsTask(this, vintage, 0));
        }
        executor.execute(new PrefetchRunnable(this, vintage, 15));
        executor.execute(new OptionalTask(this, vintage, 12));

        executor.execute(new TasteFetchTask(this, vintage, 0));

        executor.execute(new DispatchRunnable2(this, vintage, 20));

        if (showSimilars)
            executor.execute(new DispatchRunnable1(this, vintage, 10));

        executor.execute(new VintageHighlightsTask(this, vintage, 1));

        // loads that are skipped still release the latch
        if (wine != null) {
            // A wine without a style id starts no style task, so its count is released here.
            if (wine.getStyle_id() != null) {
                executor.execute(new TaskRunnable(this, wine, 22));
            } else {
                loadLatch.countDown();
            }
            executor.execute(new PrefetchRunnable(this, wine, 16));

            if (wine.getWinery_id() != null) {
                executor.execute(new Task(this, vintage, wine, 9));
                executor.execute(new WineIndexTask(this, vintage, wine, 0));
            } else {
                // Two counts are released, one each for the Task and WineIndexTask that are not
                // started.
                loadLatch.countDown();
                loadLatch.countDown();
            }
        } else {
            // Five counts are released for the wine-dependent loads that are not started.
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
        }

        try
        {
            // The await result is ignored. After 10 seconds the trace stops and the event is sent
            // even if some loads are still running. An interrupt skips both.
            loadLatch.await(10L, TimeUnit.SECONDS);
            System.currentTimeMillis();
            this.trace.stop();
            sy.b_2.b().h(new VintageLoadedEvent(vintage.getId()));
        }
        catch (InterruptedException localInterruptedException) {}
    }

    /**
     * Stores the fetched vintage locally and posts nothing. An unsuccessful response or an
     * IOException leaves storage unchanged.
     */
    public final void fetchVintageDetails(long l)
    {
        try
        {
            sz.x_2 response = ApiManager.getInstance().getApiService()
                    .getVintageDetails(String.valueOf(l), true, TopListInclude.reference, true, null, null, ApiManager.getLanguage(),
                    true).d();
            if (response.a()) {
                ImageUtils.storeVintage((VintageBackend) response.b, false);
            }
        }
        catch (IOException localIOException) {}
    }

    public final void loadWinerySponsorship(long vintageId, Long wineryId)
    {
        AppLogger.getInstance().log("LoadWinerySponsorshipEvent");
        try
        {
            sz.x_2 response = ApiManager.getInstance().getApiService().getWinerySponsorship(wineryId).d();
            if (response.a()) {
                WinerySponsorshipBackend backend = (WinerySponsorshipBackend) response.b;
                // The field is set even to a null body, but only a non-null sponsorship is
                // persisted and posted.
                this.sponsorship = backend;
                if (backend != null)
                {
                    WineImageBackend image = backend.image;
                    if (image != null) {
                        ClipboardHelper.saveImage(image);
                    }
                    WineImage sponsorImage;
                    // The image location is null when the sponsorship has no image.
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
     * Returns 0 without a query when no vintage is set. Otherwise it counts local vintage rows
     * filtered by this vintage's wine id and an id condition.
     */
    public long countOtherVintages()
    {
        if (this.vintage != null)
        {
            bz.i_2 localQueryBuilder = DaoSession.getVintageDao().queryBuilder();
            bz.k_2 wineCondition = VintageDao.Properties.Wine_id.a(this.vintage.getWine_id());
            bz.k_2[] arrayOfQueryCondition = {VintageDao.Properties.Id.i(this.vintage.getId())};
            localQueryBuilder.a.a(wineCondition, arrayOfQueryCondition);
            return localQueryBuilder.f();
        }
        return 0L;
    }

    /**
     * Starts the trace through this(). With null state it only logs a warning and queues nothing.
     */
    public VintageDetailViewModel(o0_2 vars)
    {
        this();
        if (vars != null) {
            executor.execute(new OptionalTask(this, vars, 11));
        } else {
            Log.w("c0", "No data - is this expected ?");
        }
    }
}

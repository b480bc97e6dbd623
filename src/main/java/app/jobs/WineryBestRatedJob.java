package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.events.WineryBestRatedEvent;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.ImageUtils;
import app.content.PriceAvailabilityTypes;
import app.database.DaoSession;
import app.sorting.VintageComparators;
import app.winery.WineryFailedEvent;

/**
 * Job to get best rated wines for a winery.
 */
public class WineryBestRatedJob extends ApiJob {

    public final long wineryId;
    public Long userId;
    public final boolean withPrices;

    /**
     * Instantiates a new winery best rated job.
     *
     * @param userId the user id
     * @param wineryId the winery id
     * @param withPrices whether to request price availability for the wines
     */
    public WineryBestRatedJob(long userId, long wineryId, boolean withPrices) {
        super(2, WineryBestRatedJob.class.getSimpleName());
        this.userId = userId;
        this.wineryId = wineryId;
        this.withPrices = withPrices;
    }

    @Override
    public void onCancel(int currentRunCount, Throwable throwable) {
        // Any cancellation is reported as a failure for this winery id.
        postEvent(new WineryFailedEvent(wineryId));
    }

    @Override
    public void onRun() throws Throwable {
        WineryBestRatedEvent winesBestRatedEvent = loadBestRatedWines();

        if (winesBestRatedEvent != null) {
            postEvent(winesBestRatedEvent);
        } else {
            postEvent(new WineryFailedEvent(wineryId));
        }
    }

    public static final int ZERO = 0;

    /**
     * Saves every returned vintage in one transaction, then rebuilds the list from the local
     * store. Returns null when the response is not successful, so the job posts a failure event.
     */
    public WineryBestRatedEvent loadBestRatedWines() throws Throwable {
        retrofit2.Response response = getApi().getWineryBestRated(wineryId).execute();
        if (response.isSuccessful()) {
            List<VintageBackend> vintageBackends = (List<VintageBackend>) response.body();
            List<Long> vintageIds = new ArrayList<>();

            // The vintages are stored together in one transaction. endTransaction runs in finally
            // even when a save throws, and in that case the exception leaves this method.
            DaoSession.beginTransaction();
            try {
                for (VintageBackend vintageBackend : vintageBackends) {
                    ImageUtils.saveVintage(vintageBackend, false);
                    vintageIds.add(vintageBackend.getId());
                }
                DaoSession.setTransactionSuccessful();
            } finally {
                DaoSession.endTransaction();
            }
            // Request price availability for the returned vintages when prices are wanted
            PriceAvailabilityResponse priceAvailabilityResponse = null;
            // The price request covers the same ids as vintageIds, in response order.
            if (withPrices) {
                List<Long> list = new ArrayList<Long>();
                for (VintageBackend vintageBackend : vintageBackends) {
                    list.add(vintageBackend.getId());
                }
                priceAvailabilityResponse = PriceAvailabilityTypes.getPrices(list);
            }

            List<Vintage> bestRatedWines = new ArrayList<>();
            QueryBuilder queryBuilder = DaoSession.getVintageDao().queryBuilder();
            // Selects only the stored vintages whose id was in this response.
            queryBuilder.where(VintageDao.Properties.Id.in(vintageIds), new WhereCondition[0]);
            List<Vintage> vintages = queryBuilder.list();
            if (vintages != null) {
                for (Vintage v : vintages) {
                    // A vintage is kept only if it has an image, an entry in the price response
                    // and a ratings average. When withPrices is false the price response stays
                    // null, so the list is always empty.
                    if (ImageUtils.getVintageImage(v) != null && priceAvailabilityResponse != null) {
                        if (priceAvailabilityResponse.vintages != null && priceAvailabilityResponse.vintages.containsKey(v.getId())) {
                            if (v.getLocal_statistics() != null && v.getLocal_statistics().getRatings_average() != null) {
                                bestRatedWines.add(v);
                            }
                        }
                    }
                }

                // The full list is sorted, then the cap of 10 applies by VINTAGE_ORDER.
                Collections.sort(bestRatedWines, VintageComparators.VINTAGE_ORDER);
                if (bestRatedWines.size() > 10) {
                    bestRatedWines = new ArrayList<>(bestRatedWines.subList(0, 10));
                }
            }

            WineryBestRatedEvent winesBestRatedEvent = new WineryBestRatedEvent(wineryId);
            winesBestRatedEvent.vintages = bestRatedWines;
            winesBestRatedEvent.userId = userId;
            return winesBestRatedEvent;
        } else {
            return null;
        }
    }
}

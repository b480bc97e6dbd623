/*
 * Fetches vintage prices from the explore endpoint and keeps them locally. fetch requests the
 * given vintage ids, apply writes each match's price through record into the PriceAvailability
 * table keyed by vintage id, and the answer is then rebuilt as a PriceAvailabilityResponse that
 * maps each vintage id to its price. record deletes a vintage's row when no price came, so only
 * priced vintages keep a row. loadForVintages runs fetch on a worker thread and delivers the
 * result through the main-thread handler.
 */
package app.content;

import android.os.Handler;
import android.os.Looper;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DaoSession;
import app.network.ApiManager;
import retrofit2.Response;

// Best prices of vintages in the user's market: fetched from explore, kept in the PriceAvailability table.
public final class PriceAvailabilityTypes {
    /**
     * Posts run on the main looper, so callbacks sent through it may touch views;
     * PriceAvailabilityService exposes this same handler.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    // Prices that can be bought through the app's own checkout.
    public static final Set<PriceAvailabilityType> purchasableTypes = EnumSet.of(PriceAvailabilityType.vc, PriceAvailabilityType.xdo);
    /**
     * This is the same set object as purchasableTypes, not a copy, so both names always hold the
     * same types.
     */
    public static final Set<PriceAvailabilityType> priceIdTypes = purchasableTypes;

    public interface ResponseCallback {
        void onResponse(PriceAvailabilityResponse response);
    }

    public interface Callback extends ResponseCallback {
    }

    public interface PriceCallback {
        void onPricesLoaded(PriceAvailabilityResponse response);
    }

    public interface PriceListener {
    }

    /**
     * Keeps one row per vintage, and insertOrReplace overwrites the earlier price. A missing
     * backend or price deletes the row instead of storing an empty one.
     */
    public static void record(Long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        if (backend == null || backend.price == null) {
            clear(vintageId);
            return;
        }
        PriceAvailability availability = new PriceAvailability();
        availability.id = vintageId;
        // Null when the market or its currency is missing.
        availability.currency = market != null && market.currency != null ? market.currency.getCurrencyCode() : null;
        availability.market_price_id = backend.price.id;
        availability.marketPrice = new PriceAvailability.MarketPrice();
        availability.marketPrice.amount = backend.price.amount;
        // The answers name no former price: nothing is discounted
        availability.marketPrice.discounted_from = 0f;
        DaoSession.getPriceAvailabilityDao().insertOrReplace(availability);
    }

    public static void savePriceAvailability(Long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        record(vintageId, backend, market);
    }

    public static void clear(Long vintageId) {
        DaoSession.getPriceAvailabilityDao().deleteByKey(vintageId);
    }

    // Records the price of each match when asked to, and hands the result on.
    public static ExploreResult apply(ExploreResult result, boolean save) {
        // Without save the result passes through unchanged. Matches without a vintage are skipped
        // because the row key comes from the vintage.
        if (save && result.matches != null) {
            for (MatchBackend match : result.matches) {
                if (match.vintage != null) {
                    record(match.vintage.getId(), toBackend(match), result.market);
                }
            }
        }
        return result;
    }

    /**
     * Wraps a match's price in the shape that record and the response map expect. match.vintage
     * must not be null; apply and fetch check this before calling.
     */
    public static PriceAvailabilityBackend toBackend(MatchBackend match) {
        PriceAvailabilityBackend backend = new PriceAvailabilityBackend();
        backend.price = match.price;
        backend.vintage = new PriceAvailabilityBackend.MyVintage();
        backend.vintage.id = match.vintage.getId();
        backend.vintage.year = match.vintage.getYear();
        return backend;
    }

    // Blocking: the prices of the given vintages, stored as they come; null when the request fails.
    public static PriceAvailabilityResponse fetch(List ids) {
        try {
            // The ids are sent together with the user's country code and state. execute() blocks
            // the calling thread until the answer arrives.
            Response<ExploreResult> r = ApiManager.getInstance().getService().exploreUWPP(null, null, null, null,
                    null, null, null, ids, null, null, null, null,
                    ApiManager.getCountryCode(), ApiManager.getState(), null, null, null, null, null,
                    null, null, null, null, null, 0, ids.size(), null, null, null, null, null,
                    false, null, null, null, true, false, null).execute();
            // An HTTP error or an empty body gives null, the same as a network failure below, so
            // callers need only one null check.
            if (!r.isSuccessful() || r.body() == null) {
                return null;
            }
            // Every price is stored before the response is built, so the database holds them even
            // when the caller ignores the return value.
            ExploreResult result = apply(r.body(), true);
            PriceAvailabilityResponse response = new PriceAvailabilityResponse();
            response.market = result.market;
            response.vintages = new HashMap<>();
            if (result.matches != null) {
                for (MatchBackend match : result.matches) {
                    if (match.vintage != null) {
                        // Keyed by vintage id; when two matches share a vintage, the later one
                        // replaces the earlier.
                        response.vintages.put(match.vintage.getId(), toBackend(match));
                    }
                }
            }
            return response;
        } catch (IOException e) {
            // Only IOException is caught; other runtime errors reach the caller.
            return null;
        }
    }

    public static PriceAvailabilityResponse getPrices(List<Long> ids) {
        return fetch(ids);
    }

    public static void update(ArrayList ids) {
        fetch(ids);
    }

    // Loads in the background and reports on the main thread.
    public static void loadForVintages(ArrayList<Long> ids, PriceCallback callback) {
        // Each call creates its own single-thread executor. Calling shutdown right after execute
        // still lets the queued task finish, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            PriceAvailabilityResponse response = fetch(ids);
            // The callback runs on the main thread even when response is null, so it must handle a
            // failed request.
            handler.post(() -> callback.onPricesLoaded(response));
        });
        executor.shutdown();
    }
}

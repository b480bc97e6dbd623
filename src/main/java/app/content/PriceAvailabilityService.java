/*
 * Reads and applies stored price availability. loadAvailability looks up one vintage's saved row,
 * processExploreResult stores each match's price when save is true, and handler is the shared
 * main-thread handler.
 */
package app.content;

import android.os.Handler;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.database.DaoSession;

public final class PriceAvailabilityService {
    public static final Handler handler = PriceAvailabilityTypes.handler;

    public interface PriceCallback {
    }

    /**
     * The vintage id is the row key, as record writes it; a vintage with no stored row gives null.
     */
    public static PriceAvailability loadAvailability(Long vintageId) {
        return DaoSession.getPriceAvailabilityDao().load(vintageId);
    }

    public static ExploreResult processExploreResult(ExploreResult result, boolean save) {
        return PriceAvailabilityTypes.apply(result, save);
    }
}

/*
 * Writes a wine to the local database, replacing any row with the same key, and returns the same
 * object.
 */
package app.wines;

import app.database.DaoSession;

import com.soltator.restmanager.vivinomodels.WineBackend;

public class WineStorage {

    public static WineBackend saveWine(WineBackend wine, boolean notify) {
        DaoSession.getWineDao().insertOrReplace(wine);
        return wine;
    }
}

/*
 * Writes vintages to the local database in one transaction, replacing rows with the same key.
 */
package app.cache;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.database.DaoSession;

public final class VintageCache {

    public static void putAll(List<Vintage> vintages) {
        DaoSession.getVintageDao().insertOrReplaceInTx(vintages);
    }
}

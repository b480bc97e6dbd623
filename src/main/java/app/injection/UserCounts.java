/*
 * Counts rows of the local user-vintage table for the signed-in user, each count under one extra
 * condition; it also counts all stored label scans, whatever their user.
 */
package app.injection;

import app.database.DaoSession;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.greenrobot.greendao.query.WhereCondition;

// The current user's wines counted by kind: rated, in the cellar, wishlisted
public class UserCounts {

    public static Integer[] countsByType() {
        // wishCount relies on the wishlist condition staying third, so reordering this array
        // changes what it returns.
        return new Integer[]{
                count(UserVintageDao.Properties.Review_id.isNotNull()),
                count(UserVintageDao.Properties.Cellar_count.gt(0)),
                count(UserVintageDao.Properties.Wishlisted_at.isNotNull())};
    }

    public static long wishCount() {
        // Runs all three count queries in order to read one of them.
        return countsByType()[2];
    }

    public static int labelScanCount() {
        return (int) DaoSession.getLabelScanDao().queryBuilder().count();
    }

    static int count(WhereCondition condition) {
        return (int) DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), condition).count();
    }
}

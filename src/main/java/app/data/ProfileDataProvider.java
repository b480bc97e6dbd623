/*
 * Counts and lists the signed-in user's UserVintage rows for the profile, each query starting from
 * mine().
 */
package app.data;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import app.database.DaoSession;

// The signed-in user's wine counts for the profile.
public final class ProfileDataProvider {
    public static final Set<UserVintageUnified.CustomColumns> customColumns = EnumSet.of(UserVintageUnified.CustomColumns.SECTION);

    /**
     * Returns a fresh builder on each call, because where adds conditions to the builder;
     * getCounts calls it twice so the month filter stays out of the total.
     */
    public static QueryBuilder<UserVintage> mine() {
        return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()));
    }

    // All wines, and those added in the last month.
    public static int[] getCounts() {
        Calendar monthAgo = Calendar.getInstance();
        // Calendar clamps the day, so from 31 March one month back gives the last day of February.
        monthAgo.add(Calendar.MONTH, -1);
        // Index 0 is the total and index 1 the rows created after that moment.
        return new int[]{(int) mine().count(), (int) mine().where(UserVintageDao.Properties.Created_at.gt(monthAgo.getTime())).count()};
    }

    public static int getScanCount() {
        return (int) mine().where(UserVintageDao.Properties.Scanned_at.isNotNull()).count();
    }

    public static int getWishlistCount() {
        return (int) mine().where(UserVintageDao.Properties.Wishlisted_at.isNotNull()).count();
    }

    public static List<UserVintage> getUserVintages() {
        return mine().orderDesc(UserVintageDao.Properties.Created_at).list();
    }
}

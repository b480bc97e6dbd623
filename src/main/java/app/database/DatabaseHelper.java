/*
 * Static clean-ups on the app's database session. Each one empties whole tables by calling
 * deleteAll on their DAOs, which it reaches either by entity class through dao or through the
 * session's named getters. getRankingsDao only forwards to getRankingDao.
 */
package app.database;

import com.soltator.databasemanager.vivinomodels.*;

/** The app's database session with the clean-ups that logging out runs. */
public class DatabaseHelper extends DaoSession {

    private DatabaseHelper() {
        super(false, null, null, null);
    }

    public static RankingDao getRankingsDao() {
        return getRankingDao();
    }

    /** The signed-in user's own rows. */
    public static void deleteUserTables() {
        // Each listed table is emptied with deleteAll, one after another in the order of this
        // array.
        for (Class<?> type : new Class<?>[]{UserVintage.class, LabelScan.class, QuickCompare.class, Review.class,
                UserWineStyle.class, Ranking.class, UserCellar.class, UserAdventure.class, UserNotification.class,
                NotificationStatus.class, Notification.class, DrinkingWindow.class, Place.class, User.class,
                UserRelationship.class, UserStatistics.class, SearchHistory.class}) {
            dao(type).deleteAll();
        }
    }

    /**
     * Empties the top-list table and then the vintage top-list ranking table.
     */
    public static void deleteCachedLists() {
        getTopListDao().deleteAll();
        getVintageTopListRankingDao().deleteAll();
    }

    public static void deleteCachedActivity() {
        // The same pattern as deleteUserTables, applied to the activity-feed and review tables.
        for (Class<?> type : new Class<?>[]{Activity.class, ActivityStatistics.class, UserContext.class, Story.class,
                ViewToActivity.class, HelpfulReview.class, LatestReview.class, FollowingReview.class}) {
            dao(type).deleteAll();
        }
    }

    public static void deleteCachedMerchants() {
        getMerchantDao().deleteAll();
    }
}

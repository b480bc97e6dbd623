/*
 * An SQLiteOpenHelper kept as one static instance. getInstance opens "soltator-db" writable, wraps
 * it in a DaoMaster session, creates any missing tables and seeds two reference tables when they
 * are empty. The instance is rebuilt whenever CoreApplication.instance is not the context it was
 * built with. Every static helper, from transactions and raw SQL to flush and the typed DAO
 * getters, goes through getInstance, so any of them may trigger that setup. Table creation lives
 * in getInstance, not in the helper callbacks.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltator.CoreApplication;
import com.google.gson.Gson;
import com.soltator.databasemanager.vivinomodels.*;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import app.dao.DaoMaster;
import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;
import soltator.web.app.R;

/**
 * The app's database "soltator-db": opened on first use from CoreApplication.instance, it hands out every
 * DAO through the static getters.
 */
public class DaoSession extends SQLiteOpenHelper {

    public static boolean ENABLED = true;
    public static final String TAG = "DaoSession";
    public static boolean vacuumEnabled;
    /**
     * Built lazily and only read or replaced inside the synchronized getInstance.
     */
    private static DaoSession instance;
    private final Context context;
    public SQLiteDatabase sqLiteDatabase;
    public SQLiteDatabase database;
    public SQLiteDatabase db;
    public AbstractDaoSession session;

    public DaoSession(boolean readOnly, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The version comes from DaoMaster.SCHEMA_VERSION, so helper and schema agree.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        this.context = context;
        // One database under the names its users read
        sqLiteDatabase = database = db = getWritableDatabase();
    }

    /**
     * Nothing is needed here: getInstance creates the tables with ifNotExists true right after
     * opening.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Nothing runs on a version change; getInstance still adds tables that are missing afterwards,
     * but existing tables keep their columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * ifNotExists true lets this run on every rebuild without touching tables that already exist.
     */
    public void createTables(Database db, boolean ifNotExists) {
        new DaoMaster(db).createAllTables(ifNotExists);
    }

    public static synchronized DaoSession getInstance() {
        // Compared by reference, so a different Application object leads to a fresh helper and
        // session.
        if (instance == null || instance.context != CoreApplication.instance) {
            DaoSession helper = new DaoSession(false, CoreApplication.instance, "soltator-db", null);
            // The session gets its DAOs from DaoMaster, which wraps the writable handle in a
            // StandardDatabase.
            helper.session = new DaoMaster(helper.db).newSession();
            // Tables must exist before the seeding counts below run against them.
            helper.createTables(helper.session.getDatabase(), true);
            VolumeDao volumes = (VolumeDao) helper.session.getDao(Volume.class);
            // The bottle sizes are reference data that ships with the app
            if (volumes.count() == 0) {
                try (InputStreamReader reader = new InputStreamReader(
                        CoreApplication.instance.getResources().openRawResource(R.raw.volumes))) {
                    // Gson reads the raw JSON as a Volume array, and all rows are written in one
                    // transaction.
                    volumes.insertOrReplaceInTx(new Gson().fromJson(reader, Volume[].class));
                } catch (IOException ignored) {
                    // Only closing the stream can fail here, after the rows are in
                }
            }
            // The shop feed starts in its default order: the super cards, then the default bands, by falling weight
            SmartOrderDao orders = (SmartOrderDao) helper.session.getDao(SmartOrder.class);
            if (orders.count() == 0) {
                // The order of this list is the feed order: super card types first, then the
                // default card order appended after them.
                List<MarketCardType> types = new ArrayList<>(MarketCardType.superCardTypes());
                types.addAll(MerchFeedAdapter.defaultCardOrder());
                for (MarketCardType type : types) {
                    SmartOrder order = new SmartOrder();
                    // The enum ordinal serves as the row id, giving one row per card type.
                    order.id = (long) type.ordinal();
                    order.type = type;
                    // Weight falls with position: with five types the first gets 5.0 and the last
                    // 1.0, so a higher weight means earlier.
                    order.weight = (float) (types.size() - types.indexOf(type));
                    orders.insert(order);
                }
            }
            // Assigned only after setup completes, so an exception above leaves the previous
            // instance in place and the next call tries again.
            instance = helper;
        }
        return instance;
    }

    /**
     * The entity class must be one DaoMaster registered; each typed getter below casts this result
     * to its own DAO.
     */
    public static AbstractDao<?, ?> dao(Class<?> entityClass) {
        return getInstance().session.getDao(entityClass);
    }

    /**
     * Uses Android's usual pattern: beginTransaction, then setTransactionSuccessful, then
     * endTransaction in a finally block; ending without the success call rolls back.
     */
    public static void beginTransaction() {
        getInstance().db.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getInstance().db.setTransactionSuccessful();
    }

    /**
     * Commits or rolls back depending on whether setTransactionSuccessful was called since begin.
     */
    public static void endTransaction() {
        getInstance().db.endTransaction();
    }

    /**
     * Reports whether the calling thread has a transaction open on the shared handle.
     */
    public static boolean isInTransaction() {
        return getInstance().db.inTransaction();
    }

    /**
     * Runs the statement as given, with no bind arguments.
     */
    public static void execSQL(String sql) {
        getInstance().db.execSQL(sql);
    }

    /** Drops the cached entities of every DAO, so that later loads read the rows again. */
    public static void flush() {
        // detachAll empties each DAO's identity scope; entity objects that callers already hold
        // keep their in-memory values.
        for (AbstractDao<?, ?> dao : getInstance().session.getAllDaos()) dao.detachAll();
    }

    /**
     * Each getter looks its DAO up by entity class through dao() and casts it to the matching
     * type.
     */
    public static ActivityDao getActivityDao() {
        return (ActivityDao) dao(Activity.class);
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return (ActivityStatisticsDao) dao(ActivityStatistics.class);
    }

    public static CountryDao getCountryDao() {
        return (CountryDao) dao(Country.class);
    }

    public static CountryDataDao getCountryDataDao() {
        return (CountryDataDao) dao(CountryData.class);
    }

    public static DrinkingWindowDao getDrinkingWindowDao() {
        return (DrinkingWindowDao) dao(DrinkingWindow.class);
    }

    public static FoodDao getFoodDao() {
        return (FoodDao) dao(Food.class);
    }

    public static FoodToWineStyleDao getFoodToWineStyleDao() {
        return (FoodToWineStyleDao) dao(FoodToWineStyle.class);
    }

    public static FollowingReviewDao getFollowingReviewDao() {
        return (FollowingReviewDao) dao(FollowingReview.class);
    }

    public static GrapeDao getGrapeDao() {
        return (GrapeDao) dao(Grape.class);
    }

    public static GrapeToRegionDao getGrapeToRegionDao() {
        return (GrapeToRegionDao) dao(GrapeToRegion.class);
    }

    public static GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return (GrapeToWineStyleDao) dao(GrapeToWineStyle.class);
    }

    public static HelpfulReviewDao getHelpfulReviewDao() {
        return (HelpfulReviewDao) dao(HelpfulReview.class);
    }

    public static LabelScanDao getLabelScanDao() {
        return (LabelScanDao) dao(LabelScan.class);
    }

    public static LatestReviewDao getLatestReviewDao() {
        return (LatestReviewDao) dao(LatestReview.class);
    }

    public static MatchPercentageDao getMatchPercentageDao() {
        return (MatchPercentageDao) dao(MatchPercentage.class);
    }

    public static MerchantDao getMerchantDao() {
        return (MerchantDao) dao(Merchant.class);
    }

    public static NotificationDao getNotificationDao() {
        return (NotificationDao) dao(Notification.class);
    }

    public static NotificationStatusDao getNotificationStatusDao() {
        return (NotificationStatusDao) dao(NotificationStatus.class);
    }

    public static PlaceDao getPlaceDao() {
        return (PlaceDao) dao(Place.class);
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return (PriceAvailabilityDao) dao(PriceAvailability.class);
    }

    public static QuickCompareDao getQuickCompareDao() {
        return (QuickCompareDao) dao(QuickCompare.class);
    }

    public static RankingDao getRankingDao() {
        return (RankingDao) dao(Ranking.class);
    }

    public static RegionDao getRegionDao() {
        return (RegionDao) dao(Region.class);
    }

    public static ReviewDao getReviewDao() {
        return (ReviewDao) dao(Review.class);
    }

    public static SearchConfigurationDao getSearchConfigurationDao() {
        return (SearchConfigurationDao) dao(SearchConfiguration.class);
    }

    public static SearchHistoryDao getSearchHistoryDao() {
        return (SearchHistoryDao) dao(SearchHistory.class);
    }

    /**
     * Holds one row per card type, seeded by getInstance.
     */
    public static SmartOrderDao getSmartOrderDao() {
        return (SmartOrderDao) dao(SmartOrder.class);
    }

    public static StoryDao getStoryDao() {
        return (StoryDao) dao(Story.class);
    }

    public static TopListDao getTopListDao() {
        return (TopListDao) dao(TopList.class);
    }

    public static UserDao getUserDao() {
        return (UserDao) dao(User.class);
    }

    public static UserAdventureDao getUserAdventureDao() {
        return (UserAdventureDao) dao(UserAdventure.class);
    }

    public static UserCellarDao getUserCellarDao() {
        return (UserCellarDao) dao(UserCellar.class);
    }

    public static UserContextDao getUserContextDao() {
        return (UserContextDao) dao(UserContext.class);
    }

    public static UserNotificationDao getUserNotificationDao() {
        return (UserNotificationDao) dao(UserNotification.class);
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return (UserRelationshipDao) dao(UserRelationship.class);
    }

    public static UserStatisticsDao getUserStatisticsDao() {
        return (UserStatisticsDao) dao(UserStatistics.class);
    }

    /**
     * Shared by UserVintageOpener and ProfileDataProvider, which query it directly.
     */
    public static UserVintageDao getUserVintageDao() {
        return (UserVintageDao) dao(UserVintage.class);
    }

    public static UserWineStyleDao getUserWineStyleDao() {
        return (UserWineStyleDao) dao(UserWineStyle.class);
    }

    /**
     * Returns the DAO for UsersFbFriends, under a shorter name.
     */
    public static UsersFbFriendsDao getFriendsDao() {
        return (UsersFbFriendsDao) dao(UsersFbFriends.class);
    }

    public static ViewToActivityDao getViewToActivityDao() {
        return (ViewToActivityDao) dao(ViewToActivity.class);
    }

    public static VintageDao getVintageDao() {
        return (VintageDao) dao(Vintage.class);
    }

    public static VintageTopListRankingDao getVintageTopListRankingDao() {
        return (VintageTopListRankingDao) dao(VintageTopListRanking.class);
    }

    /**
     * Holds the bottle sizes that getInstance loads from the app's raw resource.
     */
    public static VolumeDao getVolumeDao() {
        return (VolumeDao) dao(Volume.class);
    }

    public static WineDao getWineDao() {
        return (WineDao) dao(Wine.class);
    }

    public static WineBandInteractionDao getWineBandInteractionDao() {
        return (WineBandInteractionDao) dao(WineBandInteraction.class);
    }

    public static WineExperienceLevelDao getWineExperienceLevelDao() {
        return (WineExperienceLevelDao) dao(WineExperienceLevel.class);
    }

    public static WineImageDao getWineImageDao() {
        return (WineImageDao) dao(WineImage.class);
    }

    public static WineStyleDao getWineStyleDao() {
        return (WineStyleDao) dao(WineStyle.class);
    }

    public static WineStyleFactsDao getWineStyleFactsDao() {
        return (WineStyleFactsDao) dao(WineStyleFacts.class);
    }

    public static WineStyleRelatedDao getWineStyleRelatedDao() {
        return (WineStyleRelatedDao) dao(WineStyleRelated.class);
    }

    public static WineTastingNoteDao getWineTastingNoteDao() {
        return (WineTastingNoteDao) dao(WineTastingNote.class);
    }

    public static WineTypeFilterDao getWineTypeFilterDao() {
        return (WineTypeFilterDao) dao(WineTypeFilter.class);
    }

    public static WineryReviewDao getWineryReviewDao() {
        return (WineryReviewDao) dao(WineryReview.class);
    }

    public static WinerySponsorshipDao getWinerySponsorshipDao() {
        return (WinerySponsorshipDao) dao(WinerySponsorship.class);
    }
}

/*
 * Builds greenDAO's master for the app schema without generated code. Each name in ENTITIES maps
 * by reflection to a DAO class in the vivinomodels package and is registered. createAllTables then
 * makes their tables through EntityDao. newSession clones each registered config, gives it the
 * requested identity scope and builds the DAO through its constructor, so every session holds its
 * own DAOs and entity caches over the same database.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Registers the DAO of every entity in com.soltator.databasemanager.vivinomodels and creates their tables. */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;
    /**
     * Space-separated entity names; each name plus "Dao" must be a class in that package, or the
     * constructor throws DaoException.
     */
    private static final String ENTITIES = "Activity ActivityStatistics Country CountryData DrinkingWindow Food FoodToWineStyle"
            + " FollowingReview Grape GrapeToRegion GrapeToWineStyle HelpfulReview LabelScan LatestReview"
            + " MatchPercentage Merchant Notification NotificationStatus Place PriceAvailability QuickCompare"
            + " Ranking Region Review SearchConfiguration SearchHistory SmartOrder Story TopList User"
            + " UserAdventure UserCellar UserContext UserNotification UserRelationship UserStatistics"
            + " UserVintage UserWineStyle UsersFbFriends ViewToActivity Vintage VintageTopListRanking Volume Wine WineBandInteraction"
            + " WineExperienceLevel WineImage WineStyle WineStyleFacts WineStyleRelated WineTastingNote"
            + " WineTypeFilter WineryReview WinerySponsorship";

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    @SuppressWarnings("unchecked")
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        try {
            for (String name : ENTITIES.split(" ")) {
                // The cast is unchecked; a class of the right name but not an AbstractDao would
                // fail later, not here.
                registerDaoClass((Class<? extends AbstractDao<?, ?>>) Class.forName(
                        "com.soltator.databasemanager.vivinomodels." + name + "Dao"));
            }
        } catch (ClassNotFoundException e) {
            throw new DaoException(e);
        }
    }

    public void createAllTables(boolean ifNotExists) {
        // With ifNotExists true, existing tables are left as they are, so repeated calls create
        // only the missing ones.
        for (DaoConfig config : daoConfigMap.values()) EntityDao.createTable(db, config, ifNotExists);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Session scope caches loaded entities within the session, so repeated loads of one key
        // return the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new AbstractDaoSession(db) {
            {
                for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
                    // Cloning keeps each session's identity scope apart from the master's config
                    // and from other sessions.
                    DaoConfig config = entry.getValue().clone();
                    config.initIdentityScope(type);
                    try {
                        // Every DAO class needs a public constructor taking (DaoConfig,
                        // AbstractDaoSession).
                        register((EntityDao<?>) entry.getKey().getConstructor(DaoConfig.class, AbstractDaoSession.class)
                                .newInstance(config, this));
                    } catch (ReflectiveOperationException e) {
                        throw new DaoException(e);
                    }
                }
            }

            // The type parameter ties the DAO's entity class to the DAO, which registerDao needs.
            private <T> void register(EntityDao<T> dao) {
                registerDao(dao.entityClass, dao);
            }
        };
    }
}

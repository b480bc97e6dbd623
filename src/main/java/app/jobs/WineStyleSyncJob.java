/*
 * Keeps the local wine style catalogue and one user's per-style statistics in step with the
 * server. A run first posts the cached user styles. At most once every five days it then replaces
 * the wine style table, together with its grape, fact, related-style, food and region links, and
 * refreshes the wine experience levels. Next it replaces the user's style rows with the server's
 * list and, for the session user, adds rows for styles the server left out, before posting the
 * updated list. Both posts go through notifyStylesChanged, so listeners see cached data first and
 * fresh data last.
 */
package app.jobs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import app.content.RegionMapper;
import app.database.DatabaseHelper;
import app.events.WineStylesUpdatedEvent;
import app.network.ApiManager;
import app.helpers.ClipboardHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyle;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleFactsDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WineStyleSyncJob extends ApiJob {
    public static final String TAG = WineStyleSyncJob.class.getSimpleName();
    public final long userId;

    /**
     * Defaults to the session user, so a session must exist when this constructor runs.
     */
    public WineStyleSyncJob() {
        this(ApiManager.getSession().getUserId());
    }

    public WineStyleSyncJob(long userId) {
        super(10, "queue2");
        this.userId = userId;
    }

    @Override
    public void onRun() throws Throwable {

        long now = System.currentTimeMillis();

        // Posting before any request lets listeners show what is already stored while the network
        // calls run.
        notifyStylesChanged();

        // A missing preference reads as 0, so the first run always fetches; the next update time
        // is written only after the style transaction succeeds.
        if(CoreApplication.instance.getPreferences().getLong("userstyles_next_update", 0) <= now) {
            retrofit2.Response getStylesApiResponse = ApiManager.getSession().getService().getWineStylesNoStream().execute();
            if(getStylesApiResponse.isSuccessful()) {
                List<WineStyleBackend> wineStyles = (List<WineStyleBackend>) getStylesApiResponse.body();

                // The delete and the inserts for every style share this one transaction.
                DatabaseHelper.beginTransaction();

                try {
                    // Every style is deleted first, so styles missing from the response disappear.
                    // The grape and food link tables are not cleared here, which is why those
                    // links check for an existing row.
                    DatabaseHelper.getWineStyleDao().deleteAll();
                    for(WineStyleBackend wineStyleBackend : wineStyles) {

                        // Link the WineStyles that have typically grapes.
                        if(wineStyleBackend.grapes != null) {
                            for(WineStyleBackend.MyGrape grape : wineStyleBackend.grapes) {
                                DatabaseHelper.getGrapeDao().insertOrReplace(grape);
                                QueryBuilder grapeQuery = DatabaseHelper.getGrapeToWineStyleDao().queryBuilder();
                                grapeQuery.where(GrapeToWineStyleDao.Properties.GrapeId.eq(grape.getId()),
                                        new WhereCondition[] {GrapeToWineStyleDao.Properties.WineStyleId.eq(wineStyleBackend.getId())});
                                // Only a grape-style pair without a row is inserted, so repeated
                                // syncs do not duplicate links.
                                if(grapeQuery.count() == 0) {
                                    GrapeToWineStyle grapeToWineStyle = new GrapeToWineStyle(null, grape.typically, grape.getId(), wineStyleBackend.getId());
                                    DatabaseHelper.getGrapeToWineStyleDao().insert(grapeToWineStyle);
                                }
                            }
                        }

                        // Add interesting facts.
                        if(wineStyleBackend.interesting_facts != null) {
                            QueryBuilder factsQuery = DatabaseHelper.getWineStyleFactsDao().queryBuilder();
                            factsQuery.where(WineStyleFactsDao.Properties.Style_id.eq(wineStyleBackend.getId()), new WhereCondition[0]);
                            // Facts for this style are replaced wholesale: the old rows are
                            // deleted and the current list inserted.
                            factsQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                            for(String interestingFact : wineStyleBackend.interesting_facts) {
                                WineStyleFacts wineStyleFacts = new WineStyleFacts(null, wineStyleBackend.getId(), interestingFact);
                                DatabaseHelper.getWineStyleFactsDao().insert(wineStyleFacts);
                            }
                        }

                        // Add related wine styles.
                        if(wineStyleBackend.related_wine_styles != null) {
                            for(Long relatedWineStyle : wineStyleBackend.related_wine_styles) {
                                // A failing insert skips only that relation and keeps the
                                // transaction going.
                                try {
                                    WineStyleRelated wineStyleRelated = new WineStyleRelated(wineStyleBackend.getId(), relatedWineStyle);
                                    DatabaseHelper.getWineStyleRelatedDao().insert(wineStyleRelated);
                                } catch(Exception e) {
                                    continue;
                                }
                            }
                        }

                        // Add optional foods and link them.
                        if(wineStyleBackend.food != null) {
                            for(Food food : wineStyleBackend.food) {
                                QueryBuilder foodQuery = DatabaseHelper.getFoodToWineStyleDao().queryBuilder();
                                foodQuery.where(FoodToWineStyleDao.Properties.FoodId.eq(food.getId()),
                                        new WhereCondition[] {FoodToWineStyleDao.Properties.WineStyleId.eq(wineStyleBackend.getId())});
                                if(foodQuery.count() == 0) {
                                    FoodToWineStyle foodToWineStyle = new FoodToWineStyle(null, food.getId(), wineStyleBackend.getId());
                                    DatabaseHelper.getFoodToWineStyleDao().insert(foodToWineStyle);
                                }
                            }
                        }

                        // Link the Regions and the Region Grapes to the WineStyle.
                        if(wineStyleBackend.region != null) {
                            // The region id is set on the style only when RegionMapper returns a
                            // region.
                            Region region = RegionMapper.map(wineStyleBackend.region);
                            if(region != null) {
                                wineStyleBackend.setRegion_id(region.getId());
                            }

                            // Link the Region with the Region Grapes.
                            if(wineStyleBackend.region.grapes != null) {
                                // Delete the previous grape to region links for the recently fetched region.
                                QueryBuilder regionGrapeQuery = DatabaseHelper.getGrapeToRegionDao().queryBuilder();
                                regionGrapeQuery.where(GrapeToRegionDao.Properties.RegionId.eq(wineStyleBackend.region.getId()), new WhereCondition[0]);
                                regionGrapeQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                                // Region grape links are rebuilt from this response alone; a later
                                // style with the same region replaces that region's links again.
                                for(Long grape : wineStyleBackend.region.grapes) {
                                    GrapeToRegion grapeToRegion = new GrapeToRegion(null, grape, wineStyleBackend.region.getId());
                                    DatabaseHelper.getGrapeToRegionDao().insert(grapeToRegion);
                                }
                            }
                        }

                        // The image is cached, and its location stored as the image id, only when
                        // variations are present; otherwise background_image_id is not set here.
                        if(wineStyleBackend.background_image != null && wineStyleBackend.background_image.variations != null) {
                            ClipboardHelper.cacheImage(wineStyleBackend.background_image);

                            wineStyleBackend.setBackground_image_id(wineStyleBackend.background_image.getLocation());
                        }

                        // insertOrReplace keys on the style id, so a style repeated in the
                        // response keeps its last copy.
                        DatabaseHelper.getWineStyleDao().insertOrReplace(wineStyleBackend);
                        // Detaching drops the object from the DAO's identity scope, so later loads
                        // read the stored row rather than this response object.
                        DatabaseHelper.getWineStyleDao().detach(wineStyleBackend);
                    }
                    DatabaseHelper.setTransactionSuccessful();
                    CoreApplication.instance.getPreferences().edit()
                            .putLong("userstyles_next_update", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5))
                            .apply();
                } catch(Exception e) {
                    // Any exception skips setTransactionSuccessful and the next-update time, so
                    // the next run fetches again.
                    Log.e(TAG, "Exception: " + e);
                } finally {
                    DatabaseHelper.endTransaction();
                }
            }

            // Experience levels are refreshed only when the style refresh is due, and a failure
            // here is logged without affecting the user style sync below.
            try {
                retrofit2.Response getLevelBySpentMoneyResponse = ApiManager.getSession().getService().getWineExperienceLevels().execute();
                if(getLevelBySpentMoneyResponse.isSuccessful()) {
                    List<WineStyleLevelBackend> wineStyleLevelBackendList = (List<WineStyleLevelBackend>) getLevelBySpentMoneyResponse.body();
                    for(WineStyleLevelBackend wineStyleLevelBackend : wineStyleLevelBackendList) {
                        // The nested ratings_count threshold is copied onto the level itself
                        // before it is stored.
                        wineStyleLevelBackend.setThresholds_ratings_count(wineStyleLevelBackend.thresholds.ratings_count);
                        DatabaseHelper.getWineExperienceLevelDao().insertOrReplace(wineStyleLevelBackend);
                    }
                    CoreApplication.instance.getPreferences().edit()
                            .putLong("wineexperience_next_update", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5))
                            .apply();
                }
            } catch(Exception e) {
                Log.e(TAG, "Exception: " + e);
            }
        }

        long userId = this.userId;
        // A userId of 0 falls back to the session user for the review count, the fetch, the
        // delete and the stored user_id. The check at 512 still uses this.userId.
        if(userId == 0) {
            userId = ApiManager.getSession().getUserId();
        }
        // The number of reviews stored locally for this user is sent with the user styles request.
        QueryBuilder reviewQuery = DatabaseHelper.getReviewDao().queryBuilder();
        reviewQuery.where(ReviewDao.Properties.UserId.eq(userId), new WhereCondition[0]);
        long totalCount = reviewQuery.count();
        retrofit2.Response getUserStylesApiResponse = ApiManager.getSession().getService().getUserStyles(userId, totalCount).execute();
        if(getUserStylesApiResponse.isSuccessful()) {
            List<UserWineStyleBackend> userWineStyleBackendList = (List<UserWineStyleBackend>) getUserStylesApiResponse.body();

            AbstractDao userWineStyleDao = DatabaseHelper.getUserWineStyleDao();

            // A null body leaves the existing user style rows untouched.
            if(userWineStyleBackendList != null) {
                DatabaseHelper.beginTransaction();

                // The user's rows are deleted before the server list is inserted, so the list
                // replaces them; an empty list leaves the user with no rows.
                QueryBuilder deleteQuery = DatabaseHelper.getUserWineStyleDao().queryBuilder();
                deleteQuery.where(UserWineStyleDao.Properties.User_id.eq(userId), new WhereCondition[0]);
                deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                try {
                    for(UserWineStyleBackend userWineStyleBackend : userWineStyleBackendList) {
                        if(userWineStyleBackend.rankings != null) {
                            // Each ranking is inserted into the rankings table, and the row id
                            // that insert returns is stored on the user style.
                            if(userWineStyleBackend.rankings.country != null) {
                                userWineStyleBackend.setRanking_country_id(DatabaseHelper.getRankingsDao().insert(userWineStyleBackend.rankings.country));
                            }
                            if(userWineStyleBackend.rankings.friends != null) {
                                userWineStyleBackend.setRanking_friends_id(DatabaseHelper.getRankingsDao().insert(userWineStyleBackend.rankings.friends));
                            }
                        }
                        // The resolved user id is set on each row so the delete above and later
                        // queries by user find them.
                        userWineStyleBackend.setUser_id(userId);

                        userWineStyleDao.insertOrReplace(userWineStyleBackend);
                    }
                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }
            }
        }

        // Only for the session user, styles with no user row get one. Example: with 40 wine styles
        // and 37 user rows for distinct styles, 3 rows are inserted, one for each style whose id
        // is not in the map.
        if(this.userId == ApiManager.getSession().getUserId()) {
            QueryBuilder userStyleQuery = DatabaseHelper.getUserWineStyleDao().queryBuilder();
            userStyleQuery.where(UserWineStyleDao.Properties.User_id.eq(this.userId), new WhereCondition[0]);
            // Rows are read back after the replacement above, so the map reflects the server list.
            List<UserWineStyle> userWineStylesFromDatabase = userStyleQuery.list();
            List<WineStyle> wineStyleList = DatabaseHelper.getWineStyleDao().loadAll();
            if(wineStyleList.size() != userWineStylesFromDatabase.size()) {
                HashMap<Long, WineStyle> styleList = new HashMap<>();
                for(UserWineStyle userWineStyle : userWineStylesFromDatabase) {
                    styleList.put(userWineStyle.getStyle_id(), userWineStyle.getWineStyle());
                }
                for(WineStyle wineStyle : wineStyleList) {
                    if(styleList.get(wineStyle.getId()) == null) {
                        // Only the user and the style are set here; notifyStylesChanged lists such
                        // a row only once its ratings count is above zero.
                        UserWineStyle userWineStyle = new UserWineStyle();
                        userWineStyle.setUser_id(this.userId);
                        userWineStyle.setWineStyle(wineStyle);
                        DatabaseHelper.getUserWineStyleDao().insert(userWineStyle);
                    }
                }
            }
        }

        notifyStylesChanged();
    }

    /**
     * Posts this job's user styles that have a non-null, non-zero style id and a ratings count
     * above zero, highest count first. It uses the userId field as given, not the session fallback
     * in onRun, so a job built with 0 queries user 0.
     */
    public final void notifyStylesChanged() {
        QueryBuilder queryBuilder = DatabaseHelper.getUserWineStyleDao().queryBuilder();
        Property styleId = UserWineStyleDao.Properties.Style_id;
        Integer zero = 0;
        Property ratingsCount = UserWineStyleDao.Properties.Ratings_count;
        queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(userId),
                new WhereCondition[] {styleId.notEq(zero), styleId.isNotNull(), ratingsCount.gt(zero)});
        queryBuilder.orderDesc(ratingsCount);
        List userWineStyleList = queryBuilder.list();
        org.greenrobot.eventbus.EventBus.getDefault().post(new WineStylesUpdatedEvent(userWineStyleList, userId));
    }
}

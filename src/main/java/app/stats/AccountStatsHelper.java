/*
 * Derives a user's taste statistics from the local database, starting from the user's
 * UserWineStyle rows that have at least one rating. Styles come straight from those rows. Each
 * grape gets the ratings counts of the styles it links to, and each region in turn gets the totals
 * of the grapes linked to it, so one rating can count toward many grapes and regions. Results keep
 * the order in which entries are first met, which follows the styles' descending ratings count.
 * Every call re-runs the queries.
 */
package app.stats;

import android.util.Pair;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.RegionDisplay;

// The user's taste from the styles they rated: styles by ratings, and the grapes and regions those styles imply
public class AccountStatsHelper {

    /**
     * Keeps only styles with a ratings count above 0, most rated first. getStyles, grapeCounts and
     * getStyleCounts all start from this list.
     */
    static List<UserWineStyle> ratedStyles(Long userId) {
        return DaoSession.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId), UserWineStyleDao.Properties.Ratings_count.gt(0))
                .orderDesc(UserWineStyleDao.Properties.Ratings_count).list();
    }

    public static List<RegionDisplay> getStyles(Long userId) {
        List<RegionDisplay> styles = new ArrayList<>();
        for (UserWineStyle rated : ratedStyles(userId)) {
            // A style id missing from the WineStyle table still gives an entry, with a null name.
            WineStyle style = DaoSession.getWineStyleDao().load(rated.style_id);
            styles.add(new RegionDisplay(rated.style_id, style != null ? style.name : null, 0f, rated.ratings_count, TypeOf.INFERRED, null, null));
        }
        return styles;
    }

    // Ratings per grape, summed over the styles the grape typically makes
    static Map<Long, Integer> grapeCounts(Long userId) {
        // A LinkedHashMap keeps grapes in the order first met, so the grapes of the most rated
        // style come first.
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (UserWineStyle rated : ratedStyles(userId)) {
            for (GrapeToWineStyle link : DaoSession.getGrapeToWineStyleDao().queryBuilder()
                    .where(GrapeToWineStyleDao.Properties.WineStyleId.eq(rated.style_id)).list()) {
                // merge sums the counts: a grape linked to two styles rated 5 and 3 times ends up
                // with 8.
                counts.merge(link.grapeId, rated.ratings_count, Integer::sum);
            }
        }
        return counts;
    }

    public static List<RegionDisplay> getGrapes(Long userId) {
        List<RegionDisplay> grapes = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : grapeCounts(userId).entrySet()) {
            // A grape id missing from the Grape table still gives an entry, with a null name.
            Grape grape = DaoSession.getGrapeDao().load(e.getKey());
            grapes.add(new RegionDisplay(e.getKey(), grape != null ? grape.name : null, 0f, e.getValue(),
                    TypeOf.INFERRED, null, null));
        }
        return grapes;
    }

    public static Map<Long, RegionDisplay> getRegionDisplays(Long userId) {
        // Each grape's total is added to every region it links to. A grape with 8 linked to two
        // regions adds 8 to each, and a region reached by grapes with 8 and 2 ends up with 10.
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> e : grapeCounts(userId).entrySet()) {
            for (GrapeToRegion link : DaoSession.getGrapeToRegionDao().queryBuilder()
                    .where(GrapeToRegionDao.Properties.GrapeId.eq(e.getKey())).list()) {
                counts.merge(link.regionId, e.getValue(), Integer::sum);
            }
        }
        Map<Long, RegionDisplay> displays = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            Region region = DaoSession.getRegionDao().load(e.getKey());
            // Unlike styles and grapes, region ids with no Region row are dropped, so
            // getRegionCounts counts only regions that load.
            if (region != null) {
                // The region id fills both the first and the last constructor argument, and the
                // country comes from the loaded region.
                displays.put(e.getKey(), new RegionDisplay(e.getKey(), region.name, 0f, e.getValue(), TypeOf.INFERRED, region.country, e.getKey()));
            }
        }
        return displays;
    }

    public static List<RegionDisplay> getRegions(Long userId) {
        return new ArrayList<>(getRegionDisplays(userId).values());
    }

    // Grapes tried, out of all grapes known
    public static Pair<Integer, Long> getGrapeStats(Long userId) {
        // The first number counts distinct grapes reached through rated styles, not grapes the
        // user rated directly. The second counts all Grape rows.
        return new Pair<>(grapeCounts(userId).size(), DaoSession.getGrapeDao().count());
    }

    // Styles rated, out of all styles known
    public static Pair<Integer, Long> getStyleCounts(Long userId) {
        return new Pair<>(ratedStyles(userId).size(), DaoSession.getWineStyleDao().count());
    }

    // Regions tried, out of all regions known
    public static Pair<Integer, Long> getRegionCounts(Long userId) {
        // Builds every region display just to count them, which costs the same queries as
        // getRegions.
        return new Pair<>(getRegionDisplays(userId).size(), DaoSession.getRegionDao().count());
    }

    public static List<UserAdventure> getAdventures(Long userId) {
        // Returns all of the user's adventures in the query's default order, with no further
        // filter.
        return DaoSession.getUserAdventureDao().queryBuilder().where(UserAdventureDao.Properties.UserId.eq(userId)).list();
    }
}

/*
 * A shared comparator over objects that are cast to Vintage.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

// Highest average rating first; vintages without statistics last
public class TopRatingComparator {
    /**
     * Comparing b before a puts higher averages first. A missing statistics object or average maps
     * to -1, so averages 4.2, null and 3.8 sort as 4.2, 3.8, null.
     */
    public static final Comparator<Object> INSTANCE = (a, b) -> Float.compare(rating(b), rating(a));

    static float rating(Object o) {
        Vintage.Statistics s = ((Vintage) o).getLocal_statistics();
        return s == null || s.getRatings_average() == null ? -1f : s.getRatings_average();
    }
}

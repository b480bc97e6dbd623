/*
 * Orders vintages by their local ratings average, highest first. Passing b before a to
 * Float.compare makes the order descending.
 */
package app.sorting;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

public class VintageComparators {

    // Best rated first
    public static final Comparator<Vintage> VINTAGE_ORDER = (a, b) -> Float.compare(
            b.getLocal_statistics().getRatings_average(), a.getLocal_statistics().getRatings_average());
}

/*
 * Holds a region's winery and wine counts; notifyChanged runs onChanged when it is set.
 */
package pagemodels;

public class RegionStatsModel {
    public Integer wineriesCount;
    public Integer winesCount;
    public Runnable onChanged;

    public void notifyChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}

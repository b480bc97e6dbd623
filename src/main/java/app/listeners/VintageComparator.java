/*
 * A comparator over vintages that reads wishlist times from a map keyed by vintage id.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;

// Orders vintages by when they were wishlisted, the latest first
public class VintageComparator implements Comparator<Vintage> {
    public final Map<Long, UserVintage> items;
    public final int index;

    public VintageComparator(Map<Long, UserVintage> items, int index) {
        this.items = items;
        this.index = index;
    }

    @Override
    public int compare(Vintage a, Vintage b) {
        // Comparing b before a puts the newest wishlist time first.
        return Long.compare(time(b), time(a));
    }

    /**
     * A vintage missing from the map or never wishlisted gets 0. Times 500, none and 900 therefore
     * order as 900, 500, none.
     */
    long time(Vintage vintage) {
        UserVintage item = items.get(vintage.getId());
        Date date = item == null ? null : item.wishlisted_at;
        return date == null ? 0L : date.getTime();
    }
}

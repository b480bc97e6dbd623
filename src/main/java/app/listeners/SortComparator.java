/*
 * A comparator with two modes chosen by index. Mode 0 orders Volume objects by their position in a
 * facet's id list; any other index orders Vintage objects by a price looked up in a map. In both
 * modes, entries without a position or price sort after the rest, and two such entries compare
 * equal.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;
import java.util.Map;

import app.content.VintageComparisonHelper;

public final class SortComparator implements Comparator {
    public final int index;
    public final Object target;

    public SortComparator(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i2 = this.index;
        int i3 = 0;
        // Ids are compared as strings. When both are listed, the earlier position wins; for
        // example, ids ["7","3"] put volume 3 after volume 7.
        if (i2 == 0) {
            Facet facet = (Facet) this.target;
            if (facet.ids.contains(((Volume) obj).getId().toString()) && facet.ids.contains(((Volume) obj2).getId().toString())) {
                i3 = Integer.compare(facet.ids.indexOf(((Volume) obj).getId().toString()), facet.ids.indexOf(((Volume) obj2).getId().toString()));
            } else if (facet.ids.contains(((Volume) obj).getId().toString()) || facet.ids.contains(((Volume) obj2).getId().toString())) {
                // Volumes listed in the facet come first
                if (!facet.ids.contains(((Volume) obj).getId().toString())) {
                    i3 = 1;
                } else {
                    i3 = -1;
                }
            }
            return i3;
        }
        Map map = (Map) this.target;
        Vintage vintage = (Vintage) obj;
        Vintage vintage2 = (Vintage) obj2;
        Float priceAmount = VintageComparisonHelper.getPriceAmount(vintage.getId(), map);
        Float priceAmount2 = VintageComparisonHelper.getPriceAmount(vintage2.getId(), map);
        // A vintage with no price goes last, and two priced vintages sort ascending, for example
        // 9.5 before 12.0; when both prices are missing, the method falls through and returns 0.
        if (!(priceAmount == null && priceAmount2 == null)) {
            if (priceAmount == null) {
                return 1;
            }
            if (priceAmount2 == null) {
                return -1;
            }
            return Float.compare(priceAmount.floatValue(), priceAmount2.floatValue());
        }
        return i3;
    }
}

package tracking;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import adapter.VintageAdapter;
import analytics.Analytics;

// Impressions of the vintages a band shows
public class VintageTracker {

    /**
     * Labels the impressions with the adapter's band name.
     */
    public static void trackAdapter(VintageAdapter adapter, List<Vintage> vintages) {
        track(adapter.bandName, vintages);
    }

    /**
     * Impressions outside any band go with a null band.
     */
    public static void trackVintages(List<Vintage> vintages) {
        track(null, vintages);
    }

    /**
     * One event per call; the ids go in list order as the list's text, for example "[3, 7]", and
     * an empty list sends "[]".
     */
    static void track(String band, List<Vintage> vintages) {
        List<Long> ids = new ArrayList<>();
        for (Vintage vintage : vintages) {
            ids.add(vintage.getId());
        }
        Analytics.getInstance().track("Vintages shown", "Band", band, "Vintage ids", ids.toString());
    }
}

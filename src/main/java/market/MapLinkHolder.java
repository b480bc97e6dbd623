package market;

import android.app.Activity;

// A venue whose map link opens on a tap
public class MapLinkHolder {
    public final Activity activity;
    public final Venue venue;

    public MapLinkHolder(Activity activity, Venue venue) {
        this.activity = activity;
        this.venue = venue;
    }

    public static class Venue {
        public String map;
    }
}

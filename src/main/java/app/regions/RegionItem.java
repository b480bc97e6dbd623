package app.regions;

import android.content.Context;

import com.soltator.restmanager.vivinomodels.RegionBackend;

// A region shown in a list; a tap opens its page.
public class RegionItem {
    public final Context context;
    public final RegionBackend region;

    public RegionItem(Context context, RegionBackend region) {
        this.context = context;
        this.region = region;
    }
}

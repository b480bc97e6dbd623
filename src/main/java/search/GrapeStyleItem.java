package search;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;

// A search hit on a grape or a regional style; a tap opens its page
public class GrapeStyleItem {
    public final Context context;
    public final Grape grape;
    public final WineStyle wineStyle;

    public GrapeStyleItem(Context context, Grape grape, WineStyle wineStyle) {
        this.context = context;
        this.grape = grape;
        this.wineStyle = wineStyle;
    }
}

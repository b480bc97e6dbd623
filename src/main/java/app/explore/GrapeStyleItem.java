package app.explore;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

// A filter row of the explorer: a style, grape, country or merchant to explore by.
public class GrapeStyleItem {
    public MoreFiltersActivity activity;
    public WineStyle wineStyle;
    public Grape grape;
    public Country country;
    public Merchant merchant;
}

package app.wine.cards;

import android.app.Activity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

// The wine page's share button and what it shares.
public class WineShareCard {
    public interface Host {
        Activity getHostActivity();
    }

    public final Host wineFragment;
    public final Vintage vintage;
    public final Wine wine;

    public WineShareCard(Host wineFragment, Vintage vintage, Wine wine) {
        this.wineFragment = wineFragment;
        this.vintage = vintage;
        this.wine = wine;
    }
}

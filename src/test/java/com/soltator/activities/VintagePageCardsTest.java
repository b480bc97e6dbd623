package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import app.wine.cards.NoWineryAdapter;

/** A56: the page of a wine that has no winery carries the no-winery card; the market price explainer. */
@RunWith(RobolectricTestRunner.class)
public class VintagePageCardsTest {

    @Test
    public void aWineWithoutWineryGetsTheNoWineryCard() {
        Wine wine = new Wine();
        wine.id = 90L;
        wine.name = "Solo";
        DaoSession.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.id = 91L;
        vintage.wine_id = 90L;
        vintage.year = "2020";
        DaoSession.getVintageDao().insert(vintage);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class).setup().get();
        activity.showVintage(vintage);
        assertTrue(activity.itemsAdapter.cardBuilder.adapters.stream().anyMatch(a -> a instanceof NoWineryAdapter));
    }

    // The market price explainer the price row opens closes again on a tap
    @Test
    public void theMarketPriceExplainerClosesOnATap() {
        ExplainMarketPricePopupActivity popup = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class).setup().get();
        popup.textView.performClick();
        assertTrue(popup.isFinishing());
    }
}

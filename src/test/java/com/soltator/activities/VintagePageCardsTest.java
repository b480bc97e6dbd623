package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import app.wine.cards.NoWineryAdapter;

/** A56: the page of a wine that has no winery carries the no-winery card; A51: its share card; the market price explainer. */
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

    // A51: the page's share card shares the wine
    @Test
    public void theShareCardSharesTheWine() {
        Wine wine = new Wine();
        wine.id = 92L;
        wine.name = "Rosso";
        DaoSession.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.id = 93L;
        vintage.wine_id = 92L;
        vintage.year = "2019";
        DaoSession.getVintageDao().insert(vintage);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class).setup().get();
        activity.showVintage(vintage);
        RecyclerView list = activity.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        Button share = (Button) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Share", share.getText().toString());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Rosso 2019", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    // The market price explainer the price row opens closes again on a tap
    @Test
    public void theMarketPriceExplainerClosesOnATap() {
        ExplainMarketPricePopupActivity popup = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class).setup().get();
        popup.textView.performClick();
        assertTrue(popup.isFinishing());
    }
}

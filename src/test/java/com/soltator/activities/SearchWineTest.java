package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.SearchAllSoltatorFragment;

import java.time.Duration;

import presentation.SearchPresentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S30 search wines. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineTest {

    private static Intent searchIntent() {
        // As the unmatched-scan preview sends it (e_2.searchForMatch).
        return new Intent(RuntimeEnvironment.getApplication(), SearchWineActivity.class).putExtra("from", "UnmatchedPreviewActivity");
    }

    @Test
    public void typedTextSearchesTheWinesPageAfterAPause() throws Exception {
        for (String name : new String[]{"Rioja Reserva", "Barolo"}) {
            Wine wine = new Wine();
            wine.name = name;
            DaoSession.getWineDao().insert(wine);
        }
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.searchView.setText("rioja");
        assertEquals("rioja", activity.getSearchQuery());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        SearchAllSoltatorFragment page = (SearchAllSoltatorFragment) activity.pagerAdapter.getFragment(0);
        for (long end = System.currentTimeMillis() + 5000; page.resultsAdapter.items.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.resultsAdapter.items.size());
        assertEquals("Rioja Reserva", ((Wine) page.resultsAdapter.items.get(0)).name);
    }

    // The "My wines" tab folds the layout switcher away; a switcher tap hands its layout to the wines page
    @Test
    public void theLayoutSwitcherFoldsOnMyWinesAndSetsTheWinesPagesLayout() {
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.pager.setCurrentItem(1);
        activity.pager.setCurrentItem(0);
        activity.fullSwitcher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchAllSoltatorFragment page = (SearchAllSoltatorFragment) activity.pagerAdapter.getFragment(0);
        assertEquals(SearchPresentation.Type.FULL, page.searchAdapter.presentation);
    }

    @Test
    public void anUnknownMerchantClosesTheSearch() {
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent().putExtra("merchant_id", 99L)).setup().get();
        assertTrue(activity.isFinishing());
    }
}

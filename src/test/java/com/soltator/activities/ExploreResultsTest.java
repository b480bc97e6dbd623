/*
 * Robolectric tests of the explore results screen, two of them against a local BackendServer that
 * each test stops in a finally block. The slider test signs in, opens the main screen's explore
 * tab, and starts results screens from the intents the tab fires, first with no filter and then
 * with a dragged acidity slider. It checks the filter's query in the intent and the vintages the
 * results screen then loads. Results are awaited through `resultsAdapter`, which holds the loaded
 * vintages and a price map keyed by vintage id.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.TasteFragment;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import io.apptik.widget.MultiSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class ExploreResultsTest {

    // With the storefront subscription offer on, the results list opens expanded
    @Test
    public void subscribeOfferExpandsTheResults() throws Exception {
        // The flag is written to preferences before the screen is built, so it is already on when
        // the screen reads it.
        CoreApplication.instance.getPreferences().edit().putString("ff_Offer-subscribe-storefront", "true").commit();
        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class).setup().get();
        MainScreenTest.await(() -> activity.resultsAdapter.expanded);
        assertTrue(activity.resultsAdapter.expanded);
    }

    // A merchant's storefront (as the order history's shop-again opens it) lists the wines it prices
    @Test
    public void storefrontListsTheMerchantsWinesWithTheirPrices() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class,
                    new Intent(CoreApplication.instance, ExploreResultsActivity.class).putExtra("merchant_id", 1L)).setup().get();
            MainScreenTest.await(() -> !activity.resultsAdapter.vintages.isEmpty());
            // At least three, because only the lower bound of the merchant's list is checked.
            assertTrue(activity.resultsAdapter.vintages.size() >= 3);
            // The price map is keyed by vintage id; vintage 11 is priced at 27.
            assertEquals(27f, activity.resultsAdapter.prices.get(11L).amount, 0.01f);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // Right after sign-in, with a price stored for the user's own wine, the explore tab finds every wine; the acidity
    // slider set to 3-5 finds only the wine whose structure fits; More filters opens the full list
    @Test
    public void exploreTabTasteSlidersFindTheWinesThatFit() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            // The shared sign-in helper from the account tests runs first, after the server is in
            // use.
            AccountScreensTest.signInWithLibrary();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Page index 1 is the explore tab; idling lets its fragment attach before it is
            // fetched.
            main.binding.pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            WineExplorerFragment explorer = (WineExplorerFragment) main.pagerAdapter.fragmentAt(1);
            // With no slider moved, show_wines fires a results intent with no taste filter.
            explorer.getView().findViewById(R.id.show_wines).performClick();
            Intent every = shadowOf(main).getNextStartedActivity();
            ExploreResultsActivity all = Robolectric.buildActivity(ExploreResultsActivity.class, every).setup().get();
            MainScreenTest.await(() -> !all.resultsAdapter.vintages.isEmpty());
            // Vintage 31 carries the price of 15 that the sign-in stored for the user's own wine.
            assertEquals(15f, all.resultsAdapter.prices.get(31L).amount, 0.01f);

            TasteFragment taste = (TasteFragment) explorer.getChildFragmentManager().findFragmentById(R.id.taste_container);
            // Child 1 of the taste fragment's root view is the acidity slider.
            MultiSlider acidity = (MultiSlider) ((ViewGroup) taste.getView()).getChildAt(1);
            explorer.getView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            // The fixed 1000 by 2000 layout gives the slider a real width, so touch positions map
            // to values.
            explorer.getView().layout(0, 0, 1000, 2000);
            long now = SystemClock.uptimeMillis();
            acidity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1, 0));
            acidity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, acidity.getWidth() / 2f, 1, 0));
            // One gesture drags from x 0 to half the slider's width at y 1, with every event
            // sharing the same timestamp.
            acidity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, acidity.getWidth() / 2f, 1, 0));
            explorer.getView().findViewById(R.id.show_wines).performClick();
            Intent results = shadowOf(main).getNextStartedActivity();
            // The data string is also passed as the failure message, so a mismatch shows the whole
            // query.
            assertTrue(results.getDataString(), results.getDataString().contains("acidity_min=3.0&acidity_max=5.0"));

            ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class, results).setup().get();
            MainScreenTest.await(() -> !activity.resultsAdapter.vintages.isEmpty());
            for (Vintage vintage : activity.resultsAdapter.vintages) assertEquals(1L, (long) vintage.getWine_id());
            // Both vintages the filter returns belong to wine 1.
            assertEquals(2, activity.resultsAdapter.vintages.size());

            explorer.getView().findViewById(R.id.more_filters).performClick();
            // More filters only starts MoreFiltersActivity; the test checks the class name and
            // does not build it.
            assertEquals(MoreFiltersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}

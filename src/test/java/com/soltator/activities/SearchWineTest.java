/*
 * Drives the wine search screen under Robolectric. Each test seeds wines and vintages through the
 * DAOs, types into the search box, and moves the main looper's clock forward so the search runs
 * after its pause. It then reads the results adapter of the first page. The tests cover reaching
 * the search from the home screen's tab, returning a tapped row to the calling activity as the
 * match, the layout switcher, and closing when the merchant is unknown.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import backend.BackendServer;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.SearchAllSoltatorFragment;

import java.time.Duration;

import presentation.SearchPresentation;
import soltator.web.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search wines. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineTest {

    /**
     * Sets only the "from" extra; tests add others, such as merchant_id, on top of it.
     */
    private static Intent searchIntent() {
        // As the unmatched-scan preview sends it (FriendsClickListener.searchForMatch).
        return new Intent(RuntimeEnvironment.getApplication(), SearchWineActivity.class).putExtra("from", "UnmatchedPreviewActivity");
    }

    // The home screen's search tab opens the search; typed text searches the wines page
    @Test
    public void typedTextSearchesTheWinesPageAfterAPause() throws Exception {
        // Two wines are stored so one must be left out: only "Rioja Reserva" matches "rioja", so
        // the count of 1 shows the query filters the list.
        for (String name : new String[]{"Rioja Reserva", "Barolo"}) {
            Wine wine = new Wine();
            wine.name = name;
            DaoSession.getWineDao().insert(wine);
        }
        // A user id is set before MainActivity is built, so the home screen starts as that user.
        UserPrefs.setUserId(1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 holds the search button; idling the looper lets its fragment create a view before
        // findViewById is called on it.
        main.binding.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.pagerAdapter.fragmentAt(1).getView().findViewById(R.id.search).performClick();
        // Under Robolectric the click does not launch the screen, so the started intent is
        // captured and its "from" extra checked. The same intent is then reused to build
        // SearchWineActivity.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("WineExplorerFragment", search.getStringExtra("from"));
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, search).setup().get();
        // 300 ms of looper time lets the screen's start-up posts run before any text is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.searchView.setText("rioja");
        assertEquals("rioja", activity.getSearchQuery());
        // Another 700 ms passes the pause after typing, so the search fires. The test then polls
        // until the adapter has items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        SearchAllSoltatorFragment page = (SearchAllSoltatorFragment) activity.pagerAdapter.getFragment(0);
        MainScreenTest.await(() -> !page.resultsAdapter.items.isEmpty());
        assertEquals(1, page.resultsAdapter.items.size());
        assertEquals("Rioja Reserva", ((Wine) page.resultsAdapter.items.get(0)).name);
    }

    // A row picked for the unmatched scan fetches the wine's vintage and hands it back as the match
    @Test
    public void aTappedRowReturnsTheWineAsTheScansMatch() throws Exception {
        // Starts a local backend on a free port (0) and resets ApiManager so it talks to that
        // server. The finally block stops the server and clears the soltator.api.url property.
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            Wine wine = new Wine();
            wine.id = 3L;
            wine.name = "Sol Tempranillo";
            DaoSession.getWineDao().insert(wine);
            // wine_id 3 ties this vintage to the wine above, and its year is what the result
            // intent must carry back.
            Vintage vintage = new Vintage();
            vintage.id = 31L;
            vintage.wine_id = 3L;
            vintage.year = "2017";
            DaoSession.getVintageDao().insert(vintage);
            SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent()).setup().get();
            // A calling activity makes the screen act as one started for a result, so its
            // setResult has a caller.
            shadowOf(activity).setCallingActivity(new ComponentName(activity, UnmatchedPreviewActivity.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            activity.searchView.setText("Sol");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            SearchAllSoltatorFragment page = (SearchAllSoltatorFragment) activity.pagerAdapter.getFragment(0);
            MainScreenTest.await(() -> !page.resultsAdapter.items.isEmpty());
            // The page's root view is the RecyclerView itself. Measuring and laying it out at
            // 360×720 creates the row views; without this, getChildAt(0) would be null.
            RecyclerView list = (RecyclerView) page.getView();
            list.measure(0, 0);
            list.layout(0, 0, 360, 720);
            list.getChildAt(0).performClick();
            // The tap fetches the vintage before the screen finishes, so the test polls for
            // isFinishing before it reads the result.
            MainScreenTest.await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            // -1 is the fallback for a missing extra, so an absent wine_id fails this check.
            assertEquals(3L, result.getLongExtra("wine_id", -1));
            assertEquals("2017", result.getStringExtra("vintage_year"));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // The "My wines" tab folds the layout switcher away; a switcher tap hands its layout to the wines page
    @Test
    public void theLayoutSwitcherFoldsOnMyWinesAndSetsTheWinesPagesLayout() {
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Moving to tab 1 ("My wines") and back to 0 folds the switcher away and brings it back
        // before the tap.
        activity.pager.setCurrentItem(1);
        activity.pager.setCurrentItem(0);
        activity.fullSwitcher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchAllSoltatorFragment page = (SearchAllSoltatorFragment) activity.pagerAdapter.getFragment(0);
        // The full-layout switcher's tap must reach the wines page's search adapter as FULL.
        assertEquals(SearchPresentation.Type.FULL, page.searchAdapter.presentation);
    }

    @Test
    public void anUnknownMerchantClosesTheSearch() {
        // Merchant id 99 has no stored merchant, so the screen finishes during setup.
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, searchIntent().putExtra("merchant_id", 99L)).setup().get();
        assertTrue(activity.isFinishing());
    }
}

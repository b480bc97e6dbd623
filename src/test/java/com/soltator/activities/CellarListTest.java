/*
 * Robolectric tests of CellarListActivity and the wine list it hosts, run against rows written
 * straight into the local database through DaoSession. A shared fixture puts three user vintages
 * of two wines in the cellar for user 5; the tests read rows either by binding adapter view
 * holders or by laying out the RecyclerView. They cover the row count, newest-first order and year
 * headers, search, sort and grape filters that come back as activity results, taking a bottle out
 * and following it to the wine page and its history, the empty state, and a malformed result.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.network.ApiManager;
import decorations.SectionHeaderDecoration;
import app.prefs.UserPrefs;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import filters.FilterKey;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import soltator.web.app.R;
import winelist.SortType;

/** My cellar, on the wine-list base: the list, its rows, and sort and filter coming back from its screen. */
@RunWith(RobolectricTestRunner.class)
public class CellarListTest {

    /**
     * Stores a UserVintage for user 5 whose created_at is a fixed base plus id milliseconds, so a
     * larger id means a newer entry in the newest-first list.
     */
    private static void userVintage(long id, long vintageId, int cellarCount) {
        UserVintage userVintage = new UserVintage();
        userVintage.setId(id);
        userVintage.setUser_id(5L);
        userVintage.setVintage_id(vintageId);
        userVintage.cellar_count = cellarCount;
        userVintage.setCreated_at(new Date(1_600_000_000_000L + id));
        DaoSession.getUserVintageDao().insert(userVintage);
    }

    /**
     * insertOrReplace lets two vintages share one wine id; the wine's style id equals its wine id,
     * which the grape test relies on.
     */
    private static void wine(long vintageId, long wineId, String name, String year) {
        Wine wine = new Wine();
        wine.id = wineId;
        wine.name = name;
        wine.style_id = wineId;
        DaoSession.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.id = vintageId;
        vintage.wine_id = wineId;
        vintage.year = year;
        DaoSession.getVintageDao().insert(vintage);
    }

    /**
     * Binds the position into a freshly created view holder and reads its title, so a row's text
     * is read without laying out the list.
     */
    private static String row(CellarListActivity activity, int position) {
        BaseWineListFragment.WineCursorAdapter adapter = activity.listFragment.adapter;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.listFragment.recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Three vintages of two wines with cellar counts 2, 0 and 1, then a main-looper idle so queued
     * loading work runs before the test reads the list.
     */
    private static ActivityController<CellarListActivity> openCellar() {
        UserPrefs.setUserId(5);
        wine(11, 1, "Lune Rouge", "2018");
        wine(12, 1, "Lune Rouge", "2019");
        wine(31, 3, "Sol Tempranillo", "2017");
        userVintage(100, 11, 2);
        userVintage(101, 12, 0);
        userVintage(102, 31, 1);
        ActivityController<CellarListActivity> controller = Robolectric.buildActivity(CellarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CellarListActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns the request Intent, which receiveResult needs to route a result back to the
     * activity.
     */
    private static Intent sortAndFilter(CellarListActivity activity) {
        activity.sortAndFilterText.performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    // The cellar's wines by name, newest first; typing narrows them, and the sort chosen on the sort and filter screen orders them
    @Test
    public void theCellarListsCellaredWinesFollowsTheSearchAndKeepsTheChosenSort() {
        ActivityController<CellarListActivity> controller = openCellar();
        CellarListActivity activity = controller.get();
        assertEquals("My cellar", activity.getSupportActionBar().getTitle().toString());
        // Two rows, not three: vintage 12 has a cellar count of 0 and is left out.
        assertEquals(2, activity.listFragment.adapter.getItemCount());
        // Newest first by created_at: user vintage 102, the 2017 vintage, has the highest id, so
        // it heads the list.
        assertEquals("Sol Tempranillo 2017", row(activity, 0));
        // The rows are headed by the year they were added in
        assertEquals("2020", ((SectionHeaderDecoration) activity.listFragment.recyclerView.getItemDecorationAt(0)).callback.getHeaderTitle(0).toString());
        assertTrue(activity.wineList.state.cellarMode);

        activity.searchView.setQuery("Sol", false);
        // idleFor advances the looper clock by 700 ms so search work posted with a delay gets to
        // run; clearing the query below waits the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1, activity.listFragment.adapter.getItemCount());
        activity.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        Intent request = sortAndFilter(activity);
        SortAndFilterActivity sortScreen = Robolectric.buildActivity(SortAndFilterActivity.class, request).setup().get();
        // The sort options are the third child of the text view's parent, and their children
        // follow SortType order, so NAME.ordinal() picks the name option.
        ViewGroup sort = (ViewGroup) ((ViewGroup) sortScreen.findViewById(R.id.text).getParent()).getChildAt(2);
        sort.getChildAt(SortType.NAME.ordinal()).performClick();
        sortScreen.findViewById(R.id.action_button).performClick();
        // Pausing and stopping first, then restarting after receiveResult, mirrors leaving for the
        // sort screen and coming back, so the result lands while the list is stopped.
        controller.pause().stop();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(sortScreen).getResultIntent());
        controller.restart().start().resume();
        // The key joins wine_list_sort_type with the list title, so the stored sort belongs to
        // this list.
        assertEquals(SortType.NAME.ordinal(), CoreApplication.instance.getPreferences().getInt("wine_list_sort_typeMy cellar", -1));
        // Sorted by name, the 2018 vintage now comes before the 2017 one.
        assertEquals("Lune Rouge 2018", row(activity, 0));
    }

    // A grape filter keeps the wines whose style has the grape; without blends, only single-grape styles
    @Test
    public void aGrapeFilterKeepsItsWinesAndBlendsOnlyWhenAsked() {
        // Each entry is id, name and style id: Merlot and Cabernet Sauvignon both map to style 1,
        // making it a blend, while Tempranillo alone maps to style 3.
        String[][] grapes = {{"1", "Merlot", "1"}, {"2", "Cabernet Sauvignon", "1"}, {"3", "Tempranillo", "3"}};
        for (String[] g : grapes) {
            Grape grape = new Grape();
            grape.id = Long.valueOf(g[0]);
            grape.name = g[1];
            DaoSession.getGrapeDao().insert(grape);
            DaoSession.getGrapeToWineStyleDao().insert(new GrapeToWineStyle(null, true, grape.id, Long.valueOf(g[2])));
        }
        CellarListActivity activity = openCellar().get();
        HashMap<Object, Object> selection = new HashMap<>();
        selection.put(FilterKey.GRAPE, new ArrayList<>(List.of("Merlot")));
        // Selecting Merlot keeps wine 1, whose style is 1; its 2019 vintage has no bottles, so one
        // row remains.
        shadowOf(activity).receiveResult(sortAndFilter(activity), Activity.RESULT_OK, new Intent().putExtra("selection", selection));
        // The list is reloaded by hand after the result so the adapter reflects the new filter.
        activity.listFragment.reloadList();
        assertEquals("Lune Rouge 2018", row(activity, 0));
        assertEquals(1, activity.listFragment.adapter.getItemCount());

        // With blended set to false, style 1 has two grapes and is dropped, and no other style has
        // Merlot, so the list is empty.
        shadowOf(activity).receiveResult(sortAndFilter(activity), Activity.RESULT_OK, new Intent().putExtra("selection", selection).putExtra("blended", false));
        activity.listFragment.reloadList();
        assertEquals(0, activity.listFragment.adapter.getItemCount());
    }

    // A row's minus takes a bottle out of the cellar; a tap on the row opens its wine, whose history row lists the
    // change
    @Test
    public void aCellarRowTakesOutABottleAndOpensItsWine() throws Exception {
        CellarListActivity activity = openCellar().get();
        // Measuring and laying out the RecyclerView creates its child views, so real rows with
        // their buttons can be clicked.
        activity.listFragment.recyclerView.measure(0, 0);
        activity.listFragment.recyclerView.layout(0, 0, 1000, 2000);
        // Child 1 is the 2018 vintage, because the newest-first list puts the 2017 vintage at
        // child 0.
        android.view.View row = activity.listFragment.recyclerView.getChildAt(1);
        assertEquals("Lune Rouge 2018", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Minus lowers cellar_count from 2 to 1 and writes one cellar history entry of type
        // consume.
        row.findViewById(R.id.minus).performClick();
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(100L)).unique();
        assertEquals(Integer.valueOf(1), userVintage.cellar_count);
        assertEquals(CellarHistoryType.consume, DaoSession.getUserCellarDao().loadAll().get(0).type);
        // With its count cleared, minus takes nothing out
        ((TextView) row.findViewById(R.id.count)).setText("");
        row.findViewById(R.id.minus).performClick();
        assertEquals(1, DaoSession.getUserCellarDao().loadAll().size());

        row.performClick();
        Intent wine = shadowOf(activity).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), wine.getComponent().getClassName());
        // The row passes the user vintage's local id, not its id 100.
        assertEquals(userVintage.getLocal_id().longValue(), wine.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        // The wine page loads from the API, so a local server runs only for this part and is
        // stopped in finally even when an assert fails.
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, wine).setup().get();
            // The page's list is laid out only after await sees itemsAdapter set.
            MainScreenTest.await(() -> page.itemsAdapter != null);
            RecyclerView log = page.binding.list;
            log.measure(0, 0);
            log.layout(0, 0, 1000, 5000);
            ViewGroup history = null;
            // Scans the laid-out rows for the one whose first child text starts with the
            // drunk-bottle phrase; that row is the history entry.
            for (int i = 0; i < log.getChildCount(); i++) {
                android.view.View line = log.getChildAt(i);
                android.view.View text = line instanceof ViewGroup ? ((ViewGroup) line).getChildAt(0) : null;
                if (text instanceof TextView && ((TextView) text).getText().toString().startsWith("1 bottle drunk on "))
                    history = (ViewGroup) line;
            }
            // The entry ends with the count left after the minus, 1 bottle.
            assertTrue(((TextView) history.getChildAt(0)).getText().toString().endsWith("(1 bottle in your cellar)"));
            history.performClick();
            // The history row's click starts MyCellarTransactionsActivity, built here from that
            // Intent; its first item names the wine and year before the change.
            MyCellarTransactionsActivity changes = Robolectric.buildActivity(MyCellarTransactionsActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            assertTrue(changes.list.getItemAtPosition(0).toString().startsWith("Lune Rouge 2018: 1 bottle drunk on "));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // Without cellared wines the list says so
    @Test
    public void anEmptyCellarSaysSo() {
        // User 5 is set but no user vintages are stored, so the list has nothing to show.
        UserPrefs.setUserId(5);
        CellarListActivity activity = Robolectric.buildActivity(CellarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CellarListActivity.class)).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.listFragment.emptyContainer.getVisibility());
        ViewGroup empty = (ViewGroup) activity.listFragment.emptyContainer.getChildAt(0);
        assertEquals("No wines in your cellar yet", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    @Test
    public void aBadSelectionClearsTheFilters() {
        CellarListActivity activity = openCellar().get();
        // A sort is put into the selection first so that its clearing can be seen.
        activity.filterViewModel.selection.put(FilterKey.SORT, SortType.RATING);
        // The selection extra is a String, not the map the sort screen returns; on that result
        // every filter is dropped.
        shadowOf(activity).receiveResult(sortAndFilter(activity), Activity.RESULT_OK, new Intent().putExtra("selection", "price"));
        assertTrue(activity.filterViewModel.selection.isEmpty());
    }
}

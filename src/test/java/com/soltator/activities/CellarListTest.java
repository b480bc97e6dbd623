package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.database.DaoSession;
import decorations.SectionHeaderDecoration;
import app.prefs.UserPrefs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import filters.FilterKey;

import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import winelist.SortType;

/** S29 my cellar, on S28's wine-list base: the list, its rows (A57), and sort and filter coming back from its screen. */
@RunWith(RobolectricTestRunner.class)
public class CellarListTest {

    private static void userVintage(long id, long vintageId, int cellarCount) {
        UserVintage userVintage = new UserVintage();
        userVintage.setId(id);
        userVintage.setUser_id(5L);
        userVintage.setVintage_id(vintageId);
        userVintage.cellar_count = cellarCount;
        userVintage.setCreated_at(new Date(1_600_000_000_000L + id));
        DaoSession.getUserVintageDao().insert(userVintage);
    }

    private static CellarListActivity openCellar() {
        UserPrefs.setUserId(5);
        userVintage(100, 11, 2);
        userVintage(101, 12, 0);
        CellarListActivity activity = Robolectric.buildActivity(CellarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CellarListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent sortAndFilter(CellarListActivity activity) {
        activity.sortAndFilterText.performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theCellarListsCellaredWinesAndKeepsTheChosenSort() {
        CellarListActivity activity = openCellar();
        assertEquals(1, activity.listFragment.adapter.getItemCount());
        // The rows are headed by the year they were added in
        assertEquals("2020", ((SectionHeaderDecoration) activity.listFragment.recyclerView.getItemDecorationAt(0)).callback.getHeaderTitle(0).toString());
        assertTrue(activity.wineList.state.cellarMode);

        HashMap<Object, Object> selection = new HashMap<>();
        selection.put(FilterKey.SORT, SortType.NAME);
        shadowOf(activity).receiveResult(sortAndFilter(activity), Activity.RESULT_OK, new Intent().putExtra("selection", selection));
        assertEquals(SortType.NAME.ordinal(), CoreApplication.instance.getPreferences().getInt("wine_list_sort_typeMy cellar", -1));
    }

    // A57: a row's minus takes a bottle out of the cellar; a tap on the row opens its wine
    @Test
    public void aCellarRowTakesOutABottleAndOpensItsWine() {
        CellarListActivity activity = openCellar();
        activity.listFragment.recyclerView.measure(0, 0);
        activity.listFragment.recyclerView.layout(0, 0, 1000, 2000);
        android.view.View row = activity.listFragment.recyclerView.getChildAt(0);
        row.findViewById(soltator.web.app.R.id.minus).performClick();
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(100L)).unique();
        assertEquals(Integer.valueOf(1), userVintage.cellar_count);
        assertEquals(CellarHistoryType.consume, DaoSession.getUserCellarDao().loadAll().get(0).type);

        row.performClick();
        Intent wine = shadowOf(activity).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), wine.getComponent().getClassName());
        assertEquals(userVintage.getLocal_id().longValue(), wine.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
    }

    @Test
    public void aBadSelectionClearsTheFilters() {
        CellarListActivity activity = openCellar();
        activity.filterViewModel.selection.put(FilterKey.SORT, SortType.RATING);
        shadowOf(activity).receiveResult(sortAndFilter(activity), Activity.RESULT_OK, new Intent().putExtra("selection", "price"));
        assertTrue(activity.filterViewModel.selection.isEmpty());
    }
}

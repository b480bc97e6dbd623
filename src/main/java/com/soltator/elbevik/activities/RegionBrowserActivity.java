/*
 * Lets the user browse regions from the local database. The screen opens with one row per country
 * and its region count. Typing a query instead lists the matching regions grouped under country
 * header rows. onCreate loads the user's per-region scores and counts keyed by region id and fills
 * the adapter from buildRegionItems. It then watches adapter changes to switch between the list
 * and a no-results message. Clearing the query diffs back to the country list, while a non-empty
 * query rebuilds the rows from a prefix search. Tapping a row opens a detail screen after a short
 * delay.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import soltator.dispatch.TaskRunnable;

import models.RegionDisplay;

import app.ui.actions2.RegionBrowserBaseActivity;
import app.ui.actions2.RegionBrowserMenuListener;

import app.elbevik.BrowserListener;
import app.elbevik.RegionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.stats.AccountStatsHelper;

import app.database.DaoSession;

import analytics.Analytics;

import decorations.DividerDecoration;

import compat.ActivityTransitions;

public class RegionBrowserActivity extends RegionBrowserBaseActivity implements BrowserListener.ItemClickListener {
    // The chosen screen starts with no extra intent flags.
    public static final int NO_FLAGS = 0;

    public SoltatorSearchView2 searchView;
    public RegionAdapter adapter;
    public RecyclerView recyclerView;
    public Group noResultsGroup;
    public TextView subtitle;
    /**
     * Both raw queries run on its db, which is read inside try blocks, so any failure there leaves
     * the rows empty instead of throwing.
     */
    public DaoSession daoSession;

    /**
     * A null display opens RegionPageDetailActivity and any other display opens
     * RegionDetailActivity. Both receive itemId as "object_id".
     */
    @Override
    public void onItemClicked(RegionDisplay regionDisplay, long itemId) {
        final Intent intent;
        if (regionDisplay == null) {
            intent = new Intent(this, RegionPageDetailActivity.class);
        } else {
            intent = new Intent(this, RegionDetailActivity.class);
        }
        intent.putExtra("object_id", itemId);

        // The intent is not started at once; it is posted on the recycler view to run 200 ms
        // later.
        recyclerView.postDelayed(new TaskRunnable(this, intent, 18), 200L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION,
                "Action", "See all",
                "Tab", "Regions");
        searchView = (SoltatorSearchView2) findViewById(R.id.taste_profile_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchView.setQueryHint(getString(R.string.search_regions));
        noResultsGroup = (Group) findViewById(R.id.no_results_group);
        subtitle = (TextView) findViewById(R.id.subtitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.f);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new RegionBrowserMenuListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        // Keyed by region id, as the search lookup shows; regions missing from this map get a
        // score and count of 0.
        Map<Long, RegionDisplay> displays = AccountStatsHelper.getRegionDisplays(CoreApplication.getUserId());
        adapter = new RegionAdapter(this, displays);
        recyclerView.setAdapter(adapter);
        DividerDecoration dividerDecoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(ActivityTransitions.DrawableHelper.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(dividerDecoration);
        // The first fill happens before the observer is registered, so the initial list never goes
        // through the empty-state check.
        adapter.setItems(buildRegionItems());
        adapter.notifyDataSetChanged();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged comes from notifyDataSetChanged on the search path; an empty result
                // hides the list and puts the current query into the no-results subtitle.
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitle.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Of the range events only inserts are handled, and DiffUtil reports those when a
                // cleared query restores rows after an empty result.
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes submit; filtering already happens on every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The new rows are diffed against adapter.items with move detection, and setItems
                // must run before dispatchUpdatesTo so the adapter reports the new rows when
                // notified.
                if (TextUtils.isEmpty(newText)) {
                    final List<RegionAdapter.RegionRow> items = buildRegionItems();
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                            new RegionAdapter.RegionDiffCallback(items, adapter.items),
                            true);
                    adapter.setItems(items);
                    result.dispatchUpdatesTo(adapter);
                } else {
                    ArrayList<RegionAdapter.RegionRow> items = new ArrayList<>(100);
                    // Insertion order keeps country groups in the query's country-name order; rows
                    // read for the same country must compare equal as keys to land in one group.
                    LinkedHashMap<Country, List<Region>> regions = new LinkedHashMap<>();
                    StringBuilder builder = new StringBuilder("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.");
                    builder.append(CountryDao.Properties.Code.columnName);
                    builder.append(" = R.");
                    builder.append(RegionDao.Properties.Country.columnName);
                    // The bound argument newText + "%" makes this a prefix match, so "bor" matches
                    // region names starting with "bor". The text is passed as a bind argument
                    // rather than joined into the SQL.
                    builder.append(" WHERE lower(R.name) like ? ORDER BY C.");
                    String sql = builder.append(CountryDao.Properties.Name.columnName).toString();
                    Cursor cursor = null;
                    try {
                        cursor = daoSession.db.rawQuery(sql, new String[]{newText + "%"});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // C.* comes first in the select, so the country entity starts at
                                // column 0.
                                Country country = DaoSession.getCountryDao().readEntity(cursor, 0);
                                // region columns follow the country columns in each row
                                Region region = DaoSession.getRegionDao()
                                        .readEntity(cursor, DaoSession.getCountryDao().getAllColumns().length);
                                List<Region> countryRegions = regions.get(country);
                                if (countryRegions == null) {
                                    countryRegions = new ArrayList<>();
                                    regions.put(country, countryRegions);
                                }
                                countryRegions.add(region);
                            }
                        }
                    } catch (Exception e) {
                        // a failed query leaves the results empty
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // index always equals the current list size, so each add at index appends.
                    int index = 0;
                    for (Map.Entry<Country, List<Region>> entry: regions.entrySet()) {
                        Country country = entry.getKey();
                        // Header displays carry no score, a count of 0 and a null region id.
                        RegionDisplay countryDisplay = new RegionDisplay(country.getId(), country.getName(), 0.f,
                                0, TypeOf.INFERRED, country.getCode(), null);
                        // The header id is the country id times 10000, for example country 7 gives
                        // 70000, matching buildRegionItems so DiffUtil can pair headers.
                        RegionAdapter.RegionRow countryRow = new RegionAdapter.RegionRow(1, country.getId() * 10000L, null,
                                country.getRegions_count(), countryDisplay);
                        items.add(index++, countryRow);
                        for (Region region: entry.getValue()) {
                            // The user's stats are looked up by region id, and an absent entry
                            // yields a score and count of 0.
                            RegionDisplay display = adapter.regionDisplays.get(region.getId());
                            RegionDisplay regionDisplay = new RegionDisplay(region.getId(), region.getName(),
                                    display != null ? display.score : 0.f, display != null ? display.count : 0,
                                    TypeOf.INFERRED, country.getCode(), region.getId());
                            // index++ is evaluated before the id argument, so country 7's first
                            // region, added at position 1, gets id 7 + 2 = 9. Each region row also
                            // links to its header row.
                            items.add(index++, new RegionAdapter.RegionRow(2, countryDisplay.id + index, countryRow,
                                    region.getSub_regions_count(), regionDisplay));
                        }
                    }
                    // notifyDataSetChanged reaches the observer's onChanged, which picks between
                    // the list and the no-results view.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * Builds one header row per country that has at least one region, because the join is inner.
     * Countries come out ordered by name, and each row's count comes from the grouped query rather
     * than the country's own regions_count used in search.
     */
    public final List<RegionAdapter.RegionRow> buildRegionItems() {
        List<RegionAdapter.RegionRow> items = new ArrayList<>(61);
        LinkedHashMap<Country, Integer> countries = new LinkedHashMap<>(61);
        // COUNT(*) per region-country group gives each country's region total under the alias
        // REGION_COUNT, which is then read by column name.
        String sql = new StringBuilder("SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.")
                .append(CountryDao.Properties.Code.columnName).append(" = R.")
                .append(RegionDao.Properties.Country.columnName).append(" GROUP BY ")
                .append(RegionDao.Properties.Country.columnName).append(" ORDER BY C.")
                .append(CountryDao.Properties.Name.columnName).append(", R.")
                .append(RegionDao.Properties.Name.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = daoSession.db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Country columns start at index 0, ahead of the count column.
                    countries.put(DaoSession.getCountryDao().readEntity(cursor, 0),
                            cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
            }
        } catch (Exception e) {
            // a failed query leaves the list empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for(Map.Entry<Country, Integer> entry : countries.entrySet()) {
            Country country = entry.getKey();
            RegionDisplay display = new RegionDisplay(country.getId(), country.getName(), 0.f,
                    0, TypeOf.INFERRED, country.getCode(), null);
            // The same id scheme as the search header rows, so country 7 is 70000 in both lists
            // and the diff can match it.
            items.add(new RegionAdapter.RegionRow(1, 10000L * country.getId(), null,
                    entry.getValue(), display));
        }
        return items;
    }
}

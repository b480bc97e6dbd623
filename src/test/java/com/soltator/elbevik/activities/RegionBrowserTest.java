package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.SearchView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Region;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import app.elbevik.RegionAdapter;

/** S44 browse wine regions: the local countries, a region-name search and a tap on a region. */
@RunWith(RobolectricTestRunner.class)
public class RegionBrowserTest {
    private RegionBrowserActivity activity;

    @Before
    public void start() {
        add(1, "us", "United States", 5, "California");
        add(3, "fr", "France", 7, "Bordeaux");
        activity = Robolectric.buildActivity(RegionBrowserActivity.class).setup().get();
    }

    private static void add(long countryId, String code, String name, long regionId, String regionName) {
        Country country = new Country();
        country.id = countryId;
        country.code = code;
        country.name = name;
        country.regions_count = 1;
        DaoSession.getCountryDao().insert(country);
        Region region = new Region();
        region.id = regionId;
        region.name = regionName;
        region.country = code;
        region.sub_regions_count = 0;
        DaoSession.getRegionDao().insert(region);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RegionAdapter.RegionRow row : activity.adapter.items) names.add(row.display.name);
        return names;
    }

    @Test
    public void searchFindsARegionUnderItsCountryAndATapOpensIt() {
        assertEquals(List.of("France", "United States"), names());
        ((SearchView) activity.searchView.getChildAt(0)).setQuery("bor", false);
        assertEquals(List.of("France", "Bordeaux"), names());

        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        activity.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StyleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("object_id", 0));
    }

    @Test
    public void noMatchingRegionShowsTheNoResultsText() {
        ((SearchView) activity.searchView.getChildAt(0)).setQuery("zzz", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noResultsGroup.getVisibility());
        assertTrue(activity.subtitle.getText().toString().contains("\"zzz\""));
    }
}

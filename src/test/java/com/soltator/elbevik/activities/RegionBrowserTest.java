/*
 * Tests the region browser, region and style detail pages and the taste profile's routes into the
 * browser. start signs in and syncs wine styles against a BackendServer by running both jobs on
 * the test thread, then stops the server before building the browser, so the screens work from the
 * local database alone. names reads the adapter rows in order, countries and regions alike, which
 * lets each test check both the filtering and the heading of regions under their country. Later
 * tests open detail pages from the intents a tap produces, or from rows inserted directly into the
 * DAOs.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.SearchView;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.auth.EmailLoginThread;
import app.database.DaoSession;
import app.elbevik.RegionAdapter;
import app.jobs.WineStyleSyncJob;
import app.network.ApiManager;
import app.profile.TasteProfileAdapter;
import backend.BackendServer;
import soltator.web.app.R;

/** Browse wine regions: the local countries, a region-name search and a tap on a region. */
@RunWith(RobolectricTestRunner.class)
public class RegionBrowserTest {
    private RegionBrowserActivity activity;

    // The countries and the styles' regions as a signed-in user's syncs store them
    @Before
    public void start() throws Throwable {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        // Calling run rather than start keeps the login on this thread, so it has finished before
        // the sync job begins.
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        new WineStyleSyncJob(1L).onRun();
        // The server stops before the activity is built, so anything the browser shows has to come
        // from what login and sync stored.
        server.stop();
        System.clearProperty("soltator.api.url");
        activity = Robolectric.buildActivity(RegionBrowserActivity.class).setup().get();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RegionAdapter.RegionRow row : activity.adapter.items) names.add(row.display.name);
        return names;
    }

    // A country heads its regions once; a tap on a region opens that region
    @Test
    public void searchFindsARegionUnderItsCountryAndATapOpensIt() {
        // With no query only the countries are listed.
        assertEquals(List.of("France", "Spain"), names());
        ((SearchView) activity.searchView.getChildAt(0)).setQuery("bo", false);
        // "bo" matches Bordeaux, so France stays only as its heading and Spain drops out because
        // none of its regions match.
        assertEquals(List.of("France", "Bordeaux"), names());

        // RecyclerView makes no child views until it is measured and laid out; 1000 by 2000 is
        // room enough for both rows, and child 1 is the Bordeaux row.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        activity.recyclerView.getChildAt(1).performClick();
        // Advancing the main looper 250 ms runs whatever the tap posts, including work delayed up
        // to that long, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegionDetailActivity.class.getName(), next.getComponent().getClassName());
        RegionDetailActivity page = Robolectric.buildActivity(RegionDetailActivity.class, next).setup().get();
        assertEquals("Bordeaux", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // its text, whole once "Read more" is tapped, and its styles
        page.findViewById(R.id.positive).performClick();
        assertEquals("Both banks of the Gironde, where blends are the rule.", page.descriptionView.getText().toString());
        assertEquals(Integer.MAX_VALUE, page.descriptionView.getMaxLines());
        ListView styles = page.findViewById(R.id.list);
        // The styles must be listed in this order.
        assertEquals(List.of("Bordeaux Red", "Bordeaux White"), List.of(styles.getItemAtPosition(0), styles.getItemAtPosition(1)));
    }

    // A style page's wines open in explore and Done keeps the style
    @Test
    public void theStylePageOpensItsWinesAndDoneKeepsIt() {
        WineStyle style = new WineStyle();
        style.id = 7L;
        style.name = "Bordeaux Red";
        // The row is inserted straight into the local DAO, and the page finds it through the
        // object_id extra.
        DaoSession.getWineStyleDao().insert(style);
        StyleDetailActivity page = Robolectric.buildActivity(StyleDetailActivity.class, new Intent().putExtra("object_id", 7L)).setup().get();
        assertEquals("Bordeaux Red", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.style_wines).performClick();
        Intent wines = shadowOf(page).getNextStartedActivity();
        assertEquals(ExploreResultsActivity.class.getName(), wines.getComponent().getClassName());
        // Only the prefix is pinned: the style id 7 and the presence of a country_code parameter,
        // whatever its value.
        assertTrue(wines.getDataString().startsWith("explore?wine_style_ids[]=7&country_code="));
        page.actionButton.performClick();
        // getLongExtra falls back to 0, so a result without the id fails here instead of passing.
        assertEquals(7L, shadowOf(page).getResultIntent().getLongExtra("object_id", 0));
        assertTrue(page.isFinishing());
    }

    // The taste profile's "See all" and its "show all" under the regions open the region browser; its grapes tab offers to add a grape
    @Test
    public void theTasteProfileBrowsesAllRegions() {
        UserPreferenceActivity preferences = Robolectric.buildActivity(UserPreferenceActivity.class).setup().get();
        // The grapes tab must change the add button's label to the add-a-grape string.
        preferences.findViewById(R.id.grapes).performClick();
        assertEquals(preferences.getString(R.string.add_a_grape), preferences.binding.addButton.getText().toString());
        // The regions tab must come first, since browse is the one tapped under it.
        preferences.findViewById(R.id.regions).performClick();
        preferences.findViewById(R.id.browse).performClick();
        assertEquals(RegionBrowserActivity.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());

        User user = new User();
        user.id = 5L;
        // The adapter is built directly with the browser activity as its context, so the intent it
        // starts is queued on that activity.
        TasteProfileAdapter taste = new TasteProfileAdapter(user, null, activity);
        // A plain FrameLayout serves as the parent the holder's view is inflated into.
        TasteProfileAdapter.TasteViewHolder holder = (TasteProfileAdapter.TasteViewHolder) taste.createViewHolder(new FrameLayout(activity));
        // The selected chip is set after the holder is made, choosing the regions list for the
        // show-all tap.
        taste.selectedChip = R.id.regions;
        holder.showAllButton.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegionBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser must be told to show regions through the object_type extra.
        assertEquals(ObjectTypeId.REGION, browser.getSerializableExtra("object_type"));
    }

    @Test
    public void noMatchingRegionShowsTheNoResultsText() {
        ((SearchView) activity.searchView.getChildAt(0)).setQuery("zzz", false);
        // Filtering may post its results, so the main looper is drained before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noResultsGroup.getVisibility());
        // The subtitle must quote the query exactly, with its double quotes.
        assertTrue(activity.subtitle.getText().toString().contains("\"zzz\""));
    }
}

/*
 * Checks the place pickers and the category picker through Robolectric. The offline and category
 * tests need no server: places are put into the local database with the place helper before the
 * screen is built, so the screen's setup reads them. The wine-page test starts a local
 * BackendServer, resets ApiManager and signs in through MainScreenTest's helpers, then follows the
 * pick from the page to the picker and back. Each picker hands back its choice as a result intent,
 * which is read from the activity's shadow. That test stops the server and clears the property in
 * finally, so a failed assertion still tears them down.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Offline places where a wine was had (from the wine page), place category. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickersTest {

    /**
     * Every offline test opens its screen with this same intent, so the label id is always 5 and
     * only the stored places differ from test to test.
     */
    private static Intent offlineIntent() {
        // As the offline wine card sends it (DispatchingClickListener 13).
        return new Intent(RuntimeEnvironment.getApplication(), ScannedAtOfflineActivity.class).putExtra("local_label_id", 5L);
    }

    /**
     * Inserts a named place with a bought-vintage count of 1 and returns that same object, so its
     * local id is set for later comparison and it can be changed and saved again with update().
     */
    private static Place place(String name) {
        Place place = new Place();
        place.name = name;
        place.bought_vintages_count = 1;
        DaoSession.getPlaceDao().insert(place);
        return place;
    }

    @Test
    public void offlinePlacesAreListedByNameFilteredAndPicked() {
        place("Wine Bar");
        Place cafe = place("Cafe Roma");
        ScannedAtOfflineActivity activity = Robolectric.buildActivity(ScannedAtOfflineActivity.class, offlineIntent()).setup().get();
        RecyclerView list = activity.locationListView;
        // A RecyclerView creates no child views until it has been measured and laid out, so
        // without these two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Cafe Roma", ((TextView) list.getChildAt(0).findViewById(soltator.web.app.R.id.txtLocationName)).getText().toString());

        // "Bar" matches only "Wine Bar", which leaves one place. Passing null restores the full
        // list, and the second layout binds the rows again before the first one is tapped.
        activity.adapter.filterPlaces("Bar");
        assertEquals(1, activity.adapter.places.size());
        activity.adapter.filterPlaces(null);
        list.layout(0, 0, 1000, 2000);
        // The first row is still "Cafe Roma", so the result must be RESULT_OK with PLACE_ID equal
        // to that place's local id.
        list.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(cafe.getLocal_id().longValue(), shadow.getResultIntent().getLongExtra("PLACE_ID", 0));
    }

    // From the wine page's place row: the place picked is set on the user's wine and sent to the server
    @Test
    public void aPlacePickedOnTheWinePageIsSent() throws Exception {
        // The wine page uses the default EventBus, so any bus left over from another test is
        // dropped first.
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        // ApiManager is reset so its client is built for the server that was just started.
        ApiManager.reset();
        try {
            MainScreenTest.signIn();
            // The user's wine has server id 101 and already has "Wine Bar" set, so the later
            // checks prove that the picked place replaced it both locally and on the server.
            UserVintage uv = new UserVintage();
            uv.id = 101L;
            uv.user_id = 1L;
            uv.vintage_id = 31L;
            uv.setPlace(place("Wine Bar"));
            DaoSession.getUserVintageDao().insert(uv);
            Place cafe = place("Cafe Roma");
            // Cafe Roma is given a location, a category and a country, then saved with update(),
            // so it is a complete place by the time it is picked and added on the server.
            cafe.lat = 40.7;
            cafe.lng = -74.0;
            cafe.category = "Bar";
            cafe.address = new Address();
            cafe.address.country = "us";
            cafe.update();
            VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    VintageDetailsActivity.class).putExtra("VINTAGE_ID", 31L).putExtra("LOCAL_USER_VINTAGE_ID", uv.getLocal_id())).setup().get();
            // The page loads its adapter and user vintage asynchronously, so nothing is tapped
            // until both exist.
            MainScreenTest.await(() -> page.itemsAdapter != null && page.userVintage != null);
            // The row opened here is the info-section row whose kind is 3. Its click listener is
            // called directly, with the page's list as the view.
            page.itemsAdapter.infoSection.rows.stream().filter(row -> row.kind == 3).findFirst().get().listener.onClick(page.binding.list);
            // The picker is started for a result. Its intent is kept so that receiveResult can
            // later deliver the answer under the same request.
            Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;

            // Online: the user's places on the server are listed with those on the phone
            assertEquals(ScannedAtActivity.class.getName(), picker.getComponent().getClassName());
            ScannedAtActivity places = Robolectric.buildActivity(ScannedAtActivity.class, picker).setup().get();
            // The server's places arrive asynchronously, so the list is laid out only after it
            // holds three places.
            MainScreenTest.await(() -> places.adapter.places.size() == 3);
            places.locationListView.measure(0, 0);
            places.locationListView.layout(0, 0, 1000, 2000);
            assertEquals("Corner Wine Bar", ((TextView) places.locationListView.getChildAt(1).findViewById(soltator.web.app.R.id.txtLocationName)).getText().toString());
            // By name the rows run "Cafe Roma", "Corner Wine Bar", "Wine Bar", so child 0 is Cafe
            // Roma. Robolectric does not carry a result back on its own, so receiveResult passes
            // the picker's result intent to the page.
            places.locationListView.getChildAt(0).performClick();
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, shadowOf(places).getResultIntent());
            // The place on the local user vintage changes as soon as the result is handled, before
            // any server call has finished.
            assertEquals("Cafe Roma", DaoSession.getUserVintageDao().load(uv.getLocal_id()).getPlace().getName());

            // The place is added on the server, then set on the user's wine there
            MainScreenTest.await(() -> server.find("user_vintages", 101).has("place_id"));
            // Cafe Roma's server id exists only after it has been added on the server. It is read
            // from a freshly loaded copy and checked against both server records.
            long placeId = DaoSession.getPlaceDao().load(cafe.getLocal_id()).getId();
            assertEquals("Cafe Roma", server.find("places", placeId).get("name").getAsString());
            assertEquals(placeId, server.find("user_vintages", 101).get("place_id").getAsLong());
        } finally {
            // Done in finally, so a failed assertion does not leave the server running or the URL
            // property set for later tests.
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void noOfflinePlacesShowsTheEmptyView() {
        ScannedAtOfflineActivity activity = Robolectric.buildActivity(ScannedAtOfflineActivity.class, offlineIntent()).setup().get();
        // No places are stored, so the flipper shows its child 1, the empty view, instead of the
        // list.
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void aTappedCategoryGoesBackToTheCaller() {
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        // The listener works with a null view, since the test passes none. A tap on position 0, a
        // header, keeps the screen open. Position 4 is "Bar": one header, two private categories
        // and a second header come before it, at positions 0 to 3.
        ListView list = activity.listView;
        // Header "private places", two private categories, header "wine-selling places", then "Bar".
        list.performItemClick(null, 0, 0);
        assertFalse(activity.isFinishing());
        list.performItemClick(null, 4, 4);
        assertTrue(activity.isFinishing());
        assertEquals("Bar", shadowOf(activity).getResultIntent().getStringExtra("category"));
    }
}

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

import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** S37 offline places where a wine was had, S38 place category. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickersTest {

    private static Intent offlineIntent() {
        // As the offline wine card sends it (DispatchingClickListener 13).
        return new Intent(RuntimeEnvironment.getApplication(), ScannedAtOfflineActivity.class).putExtra("local_label_id", 5L);
    }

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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Cafe Roma", ((TextView) list.getChildAt(0).findViewById(soltator.web.app.R.id.txtLocationName)).getText().toString());

        activity.adapter.filterPlaces("Bar");
        assertEquals(1, activity.adapter.places.size());
        activity.adapter.filterPlaces(null);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(cafe.getLocal_id().longValue(), shadow.getResultIntent().getLongExtra("PLACE_ID", 0));
    }

    @Test
    public void noOfflinePlacesShowsTheEmptyView() {
        ScannedAtOfflineActivity activity = Robolectric.buildActivity(ScannedAtOfflineActivity.class, offlineIntent()).setup().get();
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void aTappedCategoryGoesBackToTheCaller() {
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        ListView list = activity.listView;
        // Header "private places", two private categories, header "wine-selling places", then "Bar".
        list.performItemClick(null, 0, 0);
        assertFalse(activity.isFinishing());
        list.performItemClick(null, 4, 4);
        assertTrue(activity.isFinishing());
        assertEquals("Bar", shadowOf(activity).getResultIntent().getStringExtra("category"));
    }
}

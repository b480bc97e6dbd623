/*
 * Robolectric test of the grape browser: grapes are inserted directly into the local database
 * through DaoSession, and GrapeBrowserActivity lists them in its GrapeFragment. Tapping a row
 * starts GrapePageDetailActivity with the grape's id. Tapping that page's title starts
 * GrapeDetailActivity, which shows the grape's name. Inserting another grape and posting a
 * GrapeListChangedEvent makes the fragment reload its list.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import events.EventHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;

/** The grape list in the grape browser, a grape's page and its details. */
@RunWith(RobolectricTestRunner.class)
public class GrapeFragmentTest {

    /**
     * Only the id and the name are set before the row is inserted.
     */
    private static void grape(long id, String name) {
        Grape grape = new Grape();
        grape.id = id;
        grape.name = name;
        DaoSession.getGrapeDao().insert(grape);
    }

    @Test
    public void grapesAreListedATapOpensOneAndAChangedListIsReloaded() {
        grape(14, "Merlot");
        GrapeBrowserActivity activity = Robolectric.buildActivity(GrapeBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrapeBrowserActivity.class)).setup().get();
        // Idling lets the fragment's list load finish before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GrapeFragment fragment = (GrapeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.listView;
        // One row, the grape inserted above; this expects the table to hold no other grapes.
        assertEquals(1, list.getAdapter().getCount());

        // A click with no view, at position 0 with id 0, is enough to run the list's item click
        // handling.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrapePageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The grape's id (14) travels in the "object_id" extra.
        assertEquals(14L, next.getLongExtra("object_id", 0));
        // a tap on the grape page's name opens the grape's details
        GrapePageDetailActivity page = Robolectric.buildActivity(GrapePageDetailActivity.class, next).setup().get();
        page.titleView.performClick();
        // The intent the page started is used as-is to build the details activity.
        GrapeDetailActivity details = Robolectric.buildActivity(GrapeDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Merlot", ((TextView) details.findViewById(R.id.text)).getText().toString());

        grape(15, "Syrah");
        // The event makes the fragment reread the table, which now holds two grapes.
        EventHub.getDefault().post(new GrapeFragment.GrapeListChangedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.listView.getAdapter().getCount());
    }
}

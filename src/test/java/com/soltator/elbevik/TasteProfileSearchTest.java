/*
 * Inserts regions into the local DAO and opens the taste profile search screens.
 * TasteProfileSearchBaseActivity, opened for the REGION object type, lists the regions and filters
 * them by query. A tapped row starts TasteProfileSearchSignalActivity, and the like or dislike it
 * returns is shown on that row. TasteProfileSearchActivity titles its first row through a
 * SectionHeaderDecoration.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.TasteProfileSearchBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;
import decorations.SectionHeaderDecoration;
import enums.TasteProfileSearchType;
import soltator.web.app.R;

/** Search the taste profile's regions, open one's signal screen and show the like or dislike it returns. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileSearchTest {

    @Test
    public void searchedRegionOpensTheSignalScreenAndShowsTheDislikeItReturns() throws InterruptedException {
        String[][] regions = {{"Rioja", "es"}, {"Bordeaux", "fr"}, {"Ribera del Duero", "es"}};
        for (int i = 0; i < regions.length; i++) {
            Region region = new Region();
            // i + 1L gives long ids 1, 2 and 3, so none is 0.
            region.id = i + 1L;
            region.name = regions[i][0];
            region.country = regions[i][1];
            DaoSession.getRegionDao().insert(region);
        }
        Intent start = new Intent(CoreApplication.instance, TasteProfileSearchBaseActivity.class).putExtra("object_type", ObjectTypeId.REGION);
        TasteProfileSearchBaseActivity activity = Robolectric.buildActivity(TasteProfileSearchBaseActivity.class, start).setup().get();
        RecyclerView list = activity.recyclerView;
        // With no query yet, all three stored regions are listed.
        assertEquals(3, activity.adapter.getItemCount());

        // Two of the three names contain "ri", Rioja and Ribera del Duero, while Bordeaux does
        // not. The padded query " ri " is expected to yield just those two.
        activity.searchView.setQuery(" ri ", false);
        // The filter queries on its own thread and publishes on the main one.
        MainScreenTest.await(() -> activity.adapter.getItemCount() == 2);
        assertEquals(2, activity.adapter.getItemCount());

        // Laying out makes row 0 exist as a child, so it can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent signal = shadowOf(activity).getNextStartedActivity();
        assertEquals(TasteProfileSearchSignalActivity.class.getName(), signal.getComponent().getClassName());
        assertEquals(TasteProfileSearchType.REGION, signal.getSerializableExtra("taste profile search type"));

        // The result is a copy of the started intent with the signal type set to false. The screen
        // shows false as "Dislike".
        shadowOf(activity).receiveResult(signal, Activity.RESULT_OK, new Intent(signal).putExtra("taste profile search signal type", false));
        // The result rebinds the row, so the list is laid out again before row 0's second text
        // line is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Dislike", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }

    // The search opened from the shop's taste profile row heads each type of row with a sticky title
    @Test
    public void theFullSearchHeadsEachTypeOfRow() {
        Region region = new Region();
        region.id = 1L;
        region.name = "Rioja";
        region.country = "es";
        DaoSession.getRegionDao().insert(region);
        TasteProfileSearchActivity activity = Robolectric.buildActivity(TasteProfileSearchActivity.class).setup().get();
        // The first decoration is taken to be the SectionHeaderDecoration. The title of position 0
        // is the popular_regions string.
        SectionHeaderDecoration headers = (SectionHeaderDecoration) activity.recyclerView.getItemDecorationAt(0);
        assertEquals(activity.getString(R.string.popular_regions), headers.callback.getHeaderTitle(0).toString());
    }
}

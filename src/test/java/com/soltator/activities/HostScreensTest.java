package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoSession;
import app.dispatch2.MultiActionListener;

/** Screens that first-commit listeners and adapters take as their host. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void winerySponsorshipListsItsContentAndKnowsWhereEachItemTypeStarts() {
        DaoSession.getWinerySponsorshipDao().insert(new WinerySponsorship(1L, 1L, null, "en", "Since 1890",
                "Five **generations**.\n[CUSTOMVIEW]({\"type\":\"TOP_LIST_BAND\"})\nVisit us."));
        WinerySponsorshipActivity activity = Robolectric.buildActivity(WinerySponsorshipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WinerySponsorshipActivity.class).putExtra("winery", 1L)).setup().get();
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 720, 1280);
        assertEquals("Five generations.", ((TextView) activity.list.getChildAt(0)).getText().toString().trim());
        assertEquals(3, activity.list.getAdapter().getItemCount());
        new MultiActionListener(activity, activity.list, 0).scrollToItemType(Adventure.ItemType.TOP_LIST_BAND);
        assertEquals(Integer.valueOf(1), activity.itemPositions.getPosition(Adventure.ItemType.TOP_LIST_BAND));
    }
}

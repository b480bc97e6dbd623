/*
 * One Robolectric test of the filter screen. It types a minimum price, ticks the natural box and
 * presses find wines. The started results intent must carry both filters in its data Uri, and the
 * screen must finish. A second filter screen, built afterwards, must show the same values.
 */
package com.soltator.wineexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

/** The full filter list opens the matching wines and keeps its filters for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MoreFiltersTest {

    @Test
    public void findWinesOpensTheMatchingWinesAndKeepsTheFilters() {
        MoreFiltersActivity activity = Robolectric.buildActivity(MoreFiltersActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.price_minimum)).setText("12");
        ((CheckBox) activity.findViewById(R.id.natural)).setChecked(true);
        activity.findViewById(R.id.find_wines).performClick();

        Intent results = shadowOf(activity).getNextStartedActivity();
        // The results screen's class is compared by name as a string.
        assertEquals("com.soltator.activities.ExploreResultsActivity", results.getComponent().getClassName());
        String query = results.getData().toString();
        // The query is also the failure message, so a mismatch prints it; the typed 12 comes back
        // as the float 12.0.
        assertTrue(query, query.contains("price_range_min=12.0") && query.contains("natural=true"));
        assertTrue(activity.isFinishing());

        MoreFiltersActivity again = Robolectric.buildActivity(MoreFiltersActivity.class).setup().get();
        // The kept price is shown as 12.0, the stored float, not the typed text 12.
        assertEquals("12.0", ((EditText) again.findViewById(R.id.price_minimum)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.natural)).isChecked());
    }
}

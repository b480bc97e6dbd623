/*
 * A single Robolectric test of the wine list result screen. It fills the screen's match list with
 * lines that are matched and unmatched, then checks that previous and next skip the unmatched
 * lines and that the selected wine opens after a delay.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WineListResultTest {

    /**
     * A null id leaves the vintage unset, which is how an unrecognised line is built.
     */
    private static MenuScanMatch match(Long vintageId) {
        MenuScanMatch match = new MenuScanMatch();
        if (vintageId != null) {
            match.vintage = new VintageBackend();
            match.vintage.id = vintageId;
        }
        return match;
    }

    // Previous / next step over unrecognised lines; a selected wine opens its page after a moment
    @Test
    public void stepsSkipUnmatchedLinesAndTheSelectedWineOpens() {
        WineListResultActivity activity = Robolectric.buildActivity(WineListResultActivity.class).setup().get();
        // The rows are 0 for vintage 11, 1 unmatched, and 2 for vintage 13.
        activity.matches.add(match(11L));
        activity.matches.add(match(null));
        activity.matches.add(match(13L));
        activity.adapter.notifyDataSetChanged();
        // Row 2 is the last matched line, so next is disabled.
        activity.listView.performItemClick(activity.listView, 2, 2);
        assertTrue(activity.previousButton.isEnabled());
        assertFalse(activity.nextButton.isEnabled());

        // Previous skips the unmatched row 1 and lands on row 0.
        activity.previousButton.performClick();
        assertEquals(0, activity.selectedPosition);
        assertFalse(activity.previousButton.isEnabled());
        assertTrue(activity.nextButton.isEnabled());
        // Advancing the clock by 600 ms fires the delayed opening, and the intent it starts
        // carries VINTAGE_ID 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(11L, shadowOf(activity).getNextStartedActivity().getLongExtra("VINTAGE_ID", 0));
    }
}

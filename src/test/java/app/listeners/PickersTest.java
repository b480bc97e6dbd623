/*
 * Robolectric tests of four picker screens that need no server: the vintage year list, the online
 * shop name field, the place map setup, and the confirmed deletion of a price. Each test builds
 * its own activity, and no state is shared between tests.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.SelectVintageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    // With no wine to create it for, a picked year goes back to the caller and is remembered
    @Test
    public void pickedYearIsReturnedAndRemembered() {
        SelectVintageActivity activity = Robolectric.buildActivity(SelectVintageActivity.class).setup().get();
        // The year list has no id, so it is reached as the first child of the content root.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The view from getView is passed as the clicked row, with position and id both 3.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // The year is read from row 3 itself, so the test holds for whatever year that row shows.
        String year = (String) list.getItemAtPosition(3);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(year, shadow.getResultIntent().getStringExtra("vintage_year"));
        // The same year is also stored in the activity's preferences under the same key.
        assertEquals(year, activity.preferences.getString("vintage_year", null));
    }

    @Test
    public void blankShopNameKeepsAddDisabled() {
        AddOnlineShopActivity activity = Robolectric.buildActivity(AddOnlineShopActivity.class).setup().get();
        // A name made only of spaces counts as blank; a name with spaces around real text enables
        // the button.
        activity.shopField.setText("  ");
        assertFalse(activity.addButton.isEnabled());
        activity.shopField.setText(" Wine Shop ");
        assertTrue(activity.addButton.isEnabled());
    }

    // The map the screen is given is set up by its ready callback: buildings on, the screen's listener on it
    @Test
    public void addPlaceSetsUpItsMap() {
        AddPlaceActivity activity = Robolectric.buildActivity(AddPlaceActivity.class).setup().get();
        assertTrue(activity.map.delegate.buildingsEnabled);
        assertTrue(activity.map.mapListener != null);
    }

    // As the analyzing screen opens it (ClickHandler 8): delete asks, and OK closes with the price deleted
    @Test
    public void deletingThePriceIsConfirmedFirst() {
        // Opening the screen from "AnalyzingActivity" with local label 5 is what makes the delete
        // control appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPriceActivity.class).putExtra("from", "AnalyzingActivity")
                .putExtra("local_label_id", 5L);
        AddPriceActivity activity = Robolectric.buildActivity(AddPriceActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The delete control is the last child of the content root.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Tapping it only shows a confirmation dialog; the activity is not finishing yet.
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by OK run before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("price_deleted", false));
        assertTrue(activity.isFinishing());
    }
}

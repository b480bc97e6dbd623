package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.activities.SelectVintageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    // With no wine to create it for, a picked year goes back to the caller and is remembered
    @Test
    public void pickedYearIsReturnedAndRemembered() {
        SelectVintageActivity activity = Robolectric.buildActivity(SelectVintageActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        String year = (String) list.getItemAtPosition(3);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(year, shadow.getResultIntent().getStringExtra("vintage_year"));
        assertEquals(year, activity.preferences.getString("vintage_year", null));
    }

    @Test
    public void blankShopNameKeepsAddDisabled() {
        AddOnlineShopActivity activity = Robolectric.buildActivity(AddOnlineShopActivity.class).setup().get();
        activity.shopField.setText("  ");
        assertFalse(activity.addButton.isEnabled());
        activity.shopField.setText(" Wine Shop ");
        assertTrue(activity.addButton.isEnabled());
    }
}

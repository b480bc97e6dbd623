/*
 * Robolectric tests of two fragments, each hosted in a bare FragmentActivity through show(): the
 * camera's wine-list guide and the tannin slider of the taste filter. The test object subscribes
 * itself to the default EventBus and collects NeedMoreHelpEvent and FilterChanged posts in arrival
 * order. The assertions read that order by index. The guide test checks that the shutter stays
 * disabled until the guide's OK button is pressed, and it also checks the stored preferences. The
 * slider test drags a thumb to set a range, then drags it back to clear the range.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.content.FilterEvents;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragment;

import events.NeedMoreHelpEvent;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wine-list guide over the camera, taste sliders of the explorer filter. */
@RunWith(RobolectricTestRunner.class)
public class CameraAndTasteFragmentsTest {
    /**
     * Filled by both subscribers in the order events arrive; index 0 and index 1 below depend on
     * that order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(NeedMoreHelpEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(FilterEvents.FilterChanged event) {
        events.add(event);
    }

    /**
     * commitNow adds the fragment synchronously. Idling the main looper then runs any work the
     * fragment posted while starting.
     */
    static <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void wineListGuideHoldsTheShutterUntilDismissed() {
        EventBus.getDefault().register(this);
        Bundle args = new Bundle();
        // With this argument set, the camera shows the guide as a child fragment.
        args.putBoolean("wine_list", true);
        CameraFragment camera = new CameraFragment();
        camera.setArguments(args);
        show(camera);
        WineListFragment guide = (WineListFragment) camera.getChildFragmentManager().getFragments().get(0);
        // wineListVisible is static, so its value is shared across camera instances within the
        // process.
        assertTrue(CameraFragment.wineListVisible);
        assertFalse(camera.shutter.isEnabled());
        assertFalse(guide.isChecked());

        // The help button posts a NeedMoreHelpEvent, which is the first event collected.
        guide.needHelpButton.performClick();
        assertTrue(events.get(0) instanceof NeedMoreHelpEvent);
        guide.mlkitToggle.performClick();
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false));
        // The OK button checks the guide, enables the shutter and stores the dismissal preference,
        // as the next three assertions show.
        guide.okButton.performClick();
        assertTrue(guide.isChecked());
        assertTrue(camera.shutter.isEnabled());
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false));
        // Unregistering keeps this object from collecting posts made later in the process.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Calls onTouchEvent directly with down, move and up events, all at y = 1 and with one
     * timestamp, so no touch dispatch or delay is involved.
     */
    static void drag(MultiSlider slider, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 1, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 1, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 1, 0));
    }

    @Test
    public void tasteSliderSetsARangeAndTheFullRangeClearsIt() {
        EventBus.getDefault().register(this);
        TasteFragment taste = show(new TasteFragment());
        // The slider is found by its position, child 9 of the fragment's root layout, so a change
        // in layout order breaks this lookup.
        MultiSlider tannin = (MultiSlider) ((ViewGroup) taste.getView()).getChildAt(9);
        int width = tannin.getWidth();

        // Dragging from the right edge to the middle narrows tannin to the range 1 to 3. Acidity,
        // which was not touched, stays null.
        drag(tannin, width, width / 2f);
        assertEquals(1f, taste.search.tannin.first, 0);
        assertEquals(3f, taste.search.tannin.second, 0);
        assertNull(taste.search.acidity);
        // Dragging back to the full width restores the full range, which the fragment stores as no
        // tannin filter (null).
        drag(tannin, width / 2f, width);
        assertNull(taste.search.tannin);
        // One FilterChanged event per drag, two in all. The last event carries a search equal to
        // the fragment's current one.
        assertEquals(2, events.size());
        assertEquals(taste.search, ((FilterEvents.FilterChanged) events.get(1)).search);
        EventBus.getDefault().unregister(this);
    }
}

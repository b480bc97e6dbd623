package com.soltator.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreResultsTest {

    // With the storefront subscription offer on, the results list opens expanded
    @Test
    public void subscribeOfferExpandsTheResults() throws Exception {
        CoreApplication.instance.getPreferences().edit().putString("ff_Offer-subscribe-storefront", "true").commit();
        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.resultsAdapter.expanded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.resultsAdapter.expanded);
    }
}

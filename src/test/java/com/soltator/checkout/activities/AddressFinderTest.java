package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;

import com.soltator.CoreApplication;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import addressfinder.AddressFinderCallback;
import helpers.AddressResultHandler;
import soltator.dispatch.TaskRunnable;

/** S53: a found address goes back to the checkout form that opened the finder. */
@RunWith(RobolectricTestRunner.class)
public class AddressFinderTest {

    @Test
    public void theFoundAddressIsReturnedAsFields() {
        // The extras the location picker sends
        Intent start = new Intent(CoreApplication.instance, AddressFinderActivity.class)
                .putExtra("countryCode", "se").putExtra("return_address", true);
        AddressFinderActivity activity = Robolectric.buildActivity(AddressFinderActivity.class, start).setup().get();
        Address found = new Address(Locale.US);
        found.setThoroughfare("Main Street");
        found.setSubThoroughfare("5");
        found.setPostalCode("11122");
        found.setLocality("Stockholm");
        found.setCountryCode("SE");

        // What the search hands on once the geocoder answered
        new TaskRunnable(new AddressResultHandler(new AddressFinderCallback(activity)), found, 13).run();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<?, ?> fields = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("Main Street 5", fields.get("street"));
        assertEquals("11122", fields.get("zip"));
        assertEquals("Stockholm", fields.get("city"));
    }
}

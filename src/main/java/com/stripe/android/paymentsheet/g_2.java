package com.stripe.android.paymentsheet;

import android.location.Address;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.AddressFinderActivity;
import addressfinder.AddressFinderCallback;

/**
 * The app's own observers: the step chosen by type runs with the captured objects and the new value.
 */
public final class g_2 implements Observer<Object> {
    public final Object target;

    public final Object payload;

    public final int type;

    public g_2(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 4:
                // The address search answered: the address is applied with what was found.
                AddressFinderActivity.applyAddress(((AddressFinderCallback) target).activity, (Address) payload);
                return;
            default:
        }
    }
}

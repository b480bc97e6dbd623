package com.stripe.android;

import androidx.lifecycle.Observer;

import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import java.util.List;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class b_2 implements Observer<Object> {
    public final Object target;

    public final int type;

    public b_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 12:
                ((LocationPickerFragment) target).pickupAdapter.setLocations((List) value);
                return;
            case 13: {
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                fragment.maxBottles = (Integer) value;
                fragment.changeQuantity(0);
                return;
            }
            default:
        }
    }
}

/*
 * A single-step observer: for type 9 each emitted Volume is stored in the quantity picker's volume
 * field, replacing the previous one, and null is stored as well. Other codes do nothing.
 */
package com.stripe.android.stripe3ds2.views;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class VolumeObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public VolumeObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 9: {
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                // The value is only stored; nothing is redrawn here, so the picker sees it the
                // next time it reads the field.
                fragment.volume = (Volume) value;
                return;
            }
            default:
        }
    }
}

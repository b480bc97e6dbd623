package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

import app.paging.NetworkState;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class d_2 implements Observer<Object> {
    public final Object target;

    public final int type;

    public d_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 6:
                ((BaseWineListActivity) target).swipeRefreshLayout.setInRefreshState(value == NetworkState.RUNNING);
                return;
            case 11: {
                LocationPickerFragment fragment = (LocationPickerFragment) target;
                fragment.pickupAdapter.addressFormat = value;
                fragment.pickupAdapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                fragment.errorText = (String) value;
                fragment.showError();
                return;
            }
            default:
        }
    }
}

package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

import app.paging.NetworkState;

import checkout2.AddressFinderTouchListener;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.AddressFormat;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class ScreenStateObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public ScreenStateObserver(Object target, int type) {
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
                // With the country's address format, a tap on the search field opens the address finder.
                LocationPickerFragment fragment = (LocationPickerFragment) target;
                fragment.searchText.setOnTouchListener(new AddressFinderTouchListener(fragment, (AddressFormat) value));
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

/*
 * Reacts to LiveData updates by pushing the new value into the screen chosen by type: the filter
 * list of a wine list screen, the top list of its details screen, or the subtotal of the quantity
 * picker. Type 9 ignores null values, while types 5 and 11 pass whatever arrives, null included.
 */
package com.stripe.android.paymentsheet;

import androidx.lifecycle.Observer;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;

import java.util.List;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class ScreenDataObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public ScreenDataObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 5: {
                BaseWineListActivity activity = (BaseWineListActivity) target;
                // The raw List cast is unchecked, so the elements are whatever the source emits;
                // list visibility is recalculated right after, so it reflects the new items.
                activity.filterAdapter.setItems((List) value);
                activity.updateListVisibility();
                return;
            }
            case 9:
                // A null value leaves the currently bound top list on screen.
                if (value != null) {
                    ((TopListsDetailsActivity) target).bindTopList((TopList) value);
                }
                return;
            case 11:
                ((QuantityPickerBottomSheetDialogFragment) target).bindSubtotal((Subtotal) value);
                return;
            default:
        }
    }
}

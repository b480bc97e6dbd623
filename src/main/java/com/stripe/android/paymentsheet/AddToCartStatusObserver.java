package com.stripe.android.paymentsheet;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import status.LoadStatus;

/**
 * The app's own observers: the step chosen by type runs with the captured views and the new value.
 */
public final class AddToCartStatusObserver implements Observer<Object> {
    public final Object target;

    public final Object payload;

    public final int type;

    public AddToCartStatusObserver(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 3:
                // While the item is being added the button can't be pressed again.
                ((Button) payload).setEnabled(value != LoadStatus.RUNNING);
                ((View) target).setEnabled(value != LoadStatus.RUNNING);
                return;
            default:
        }
    }
}

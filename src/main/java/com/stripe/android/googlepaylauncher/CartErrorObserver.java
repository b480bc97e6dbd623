package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * The app's own observers: the step chosen by type runs with the captured objects and the new value.
 */
public final class CartErrorObserver implements Observer<Object> {
    public final Object target;

    public final Object payload;

    public final int type;

    public CartErrorObserver(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 2:
                // The item could not be added to the cart.
                if (value != null) {
                    CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
                }
                return;
            default:
        }
    }
}

/*
 * Handles the result of adding to the cart. It stores the returned cart, starts a
 * shipping-locations task that carries an upselling intent, broadcasts a cart update and records
 * the add in the tracker. When a dialog is given, its host activity is used; without a dialog the
 * stored activity is used. The posted request body supplies the vintage, bottle count and price id
 * for tracking.
 */
package app.listeners2;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import app.events.CartUpdatedEvent;

import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.content.CartManager;
import app.content.TaskRunner;
import app.transport.store.ShippingLocationsTask;
import org.greenrobot.eventbus.EventBus;

public final class CartAddObserver implements Observer {
    public final DialogFragment dialog;
    public final QuantityPickerBottomSheetDialogFragment.CartSelection callback;
    public final AppCompatActivity activity;
    public final PostCartBody body;

    @Override
    public final void onChanged(Object obj) {
        CartBackend cart = (CartBackend) obj;
        CartManager.setCart(cart);
        if (this.dialog != null) {
            AppCompatActivity hostActivity = (AppCompatActivity) this.dialog.getActivity();
            // A dialog no longer attached to an activity has nothing to launch from, so it is just
            // dismissed and no shipping task runs; the event and tracking below still happen.
            if (hostActivity != null) {
                Intent intent = QuantityPickerBottomSheetDialogFragment.createUpsellingIntent(hostActivity, cart, this.callback);
                TaskRunner.run(new ShippingLocationsTask(hostActivity, this.dialog, cart, intent));
            } else {
                this.dialog.dismiss();
            }
        } else {
            Intent intent = QuantityPickerBottomSheetDialogFragment.createUpsellingIntent(this.activity, cart, this.callback);
            TaskRunner.run(new ShippingLocationsTask(this.activity, this.dialog, cart, intent));
        }
        // Posted in every branch with the cart's merchant id, after the cart has been stored in
        // CartManager.
        EventBus.getDefault().post(new CartUpdatedEvent(cart.merchant_id));
        CoreApplication.tracker.trackAddToCart(this.body.seen_vintage_id, this.body.bottle_count, this.body.price_id);
    }

    public CartAddObserver(DialogFragment dialogFragment, QuantityPickerBottomSheetDialogFragment.CartSelection cartSelection, AppCompatActivity appCompatActivity, PostCartBody postCartBody) {
        this.dialog = dialogFragment;
        this.callback = cartSelection;
        this.activity = appCompatActivity;
        this.body = postCartBody;
    }
}

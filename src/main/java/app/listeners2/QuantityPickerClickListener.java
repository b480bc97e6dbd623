/*
 * Handles two clicks in the quantity picker, chosen by mode. Mode 0 passes the cart item, checkout
 * price and bottle count to the fragment's callbacks and dismisses the sheet. Any other mode opens
 * or closes the bottle-type list, colouring its label ruby while open and smoke while closed. It
 * then sets the bottom sheet to a fixed state.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import soltator.web.app.R;

import colors.ColorResolver;

public final class QuantityPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public QuantityPickerClickListener(final QuantityPickerBottomSheetDialogFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        if (mode == 0) {
            fragment.callbacks.onItemSelected(fragment.cartItemBackend, fragment.checkoutPrice, fragment.bottleCount);
            fragment.dismiss();
        } else {
            // Toggle the bottle type list and highlight its label while it is open
            if (fragment.binding.bottleTypes.getVisibility() == 0) {
                TextView bottleType = fragment.binding.bottleType;
                Context context = bottleType.getContext();
                int smoke = R.color.smoke;
                bottleType.setTextColor(ColorResolver.Api23Impl.getColor(context, smoke));
                fragment.binding.bottleTypes.setVisibility(View.GONE);
            } else {
                TextView bottleType = fragment.binding.bottleType;
                Context context = bottleType.getContext();
                int rubyBold = R.color.ruby_bold;
                bottleType.setTextColor(ColorResolver.Api23Impl.getColor(context, rubyBold));
                fragment.binding.bottleTypes.setVisibility(View.VISIBLE);
            }
            // The behavior may be absent, in which case only the list visibility and the label
            // colour change.
            BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
            if (behavior != null) {
                behavior.setState(3);
            }
        }
    }
}

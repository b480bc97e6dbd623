/*
 * Inflates the quantity picker sheet's layout and resolves each of its 18 named views once into
 * public fields, so the sheet's code reaches its buttons, labels, bottle-type list and groups
 * without further lookups. Every field is final and set in the private constructor; inflate is the
 * only way to get an instance.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** layout quantity_picker_bottom_sheet. */
public final class QuantityPickerBottomSheetBinding {
    private final View root;
    public final Button addToCart;
    public final TextView bottleType;
    public final RecyclerView bottleTypes;
    public final TextView bottleVolume;
    public final TextView bottleWarningBubble;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides every view it references at
     * once.
     */
    public final Group bottleWarningGroup;
    public final Button cancel;
    public final TextView change;
    public final View divider;
    public final TextView errorMessage;
    /**
     * Like the warning group, toggles the views it lists together.
     */
    public final Group loadingGroup;
    public final TextView minimumOrder;
    public final ImageButton minus;
    public final TextView numBottles;
    public final ImageButton plus;
    public final TextView pricePerBottle;
    public final ProgressBar progressBar;
    public final TextView subTotalAmount;

    private QuantityPickerBottomSheetBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from the layout, so a removed view surfaces
        // as a null field rather than an error here.
        addToCart = root.findViewById(R.id.add_to_cart);
        bottleType = root.findViewById(R.id.bottle_type);
        bottleTypes = root.findViewById(R.id.bottle_types);
        bottleVolume = root.findViewById(R.id.bottle_volume);
        bottleWarningBubble = root.findViewById(R.id.bottle_warning_bubble);
        bottleWarningGroup = root.findViewById(R.id.bottle_warning_group);
        cancel = root.findViewById(R.id.cancel);
        change = root.findViewById(R.id.change);
        divider = root.findViewById(R.id.divider);
        errorMessage = root.findViewById(R.id.error_message);
        loadingGroup = root.findViewById(R.id.loading_group);
        minimumOrder = root.findViewById(R.id.minimum_order);
        minus = root.findViewById(R.id.minus);
        numBottles = root.findViewById(R.id.num_bottles);
        plus = root.findViewById(R.id.plus);
        pricePerBottle = root.findViewById(R.id.price_per_bottle);
        progressBar = root.findViewById(R.id.progress_bar);
        subTotalAmount = root.findViewById(R.id.sub_total_amount);
    }

    public View getRoot() {
        return root;
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so layout_ attributes on the root tag are ignored until whoever
        // adds the view gives it layout params.
        return new QuantityPickerBottomSheetBinding(inflater.inflate(R.layout.quantity_picker_bottom_sheet, null, false));
    }
}

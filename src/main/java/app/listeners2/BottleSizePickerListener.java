/*
 * Reacts to a new selection in the bottle-size number picker by pointing the quantity picker
 * fragment at the matching price, label and volume. The picker value indexes the prices and labels
 * arrays in parallel, so both must hold one entry per picker value.
 */
package app.listeners2;

import android.widget.NumberPicker;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.database.DaoSession;

public final class BottleSizePickerListener implements NumberPicker.OnValueChangeListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final CheckoutPriceBackend[] prices;
    public final String[] labels;
    public final Subtotal subtotal;

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Fades the progress bar in before requesting a subtotal, since the shown figure no longer
        // matches the chosen size.
        fragment.binding.progressBar.animate().alpha(1.0F);
        fragment.viewModel.loadSubtotal(prices[newVal].id, null, fragment.getSavedBottleCount());
        // Cached subtotals belong to the previous price, so they are dropped; the request above
        // already uses the new price id with the fragment's saved bottle count.
        fragment.subtotalCache.clear();
        fragment.binding.bottleType.setText(labels[newVal]);
        fragment.checkoutPrice = prices[newVal];
        // The first entry is the default bottle size, the rest come from the other sizes
        fragment.volume = DaoSession.getVolumeDao()
                .load(newVal == 0 ? subtotal.bottleTypeId : subtotal.otherSizes.get(newVal - 1).bottle_type_id);
    }

    public BottleSizePickerListener(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment, CheckoutPriceBackend[] checkoutPriceBackendArr, String[] strArr, Subtotal subtotal) {
        this.fragment = quantityPickerBottomSheetDialogFragment;
        this.prices = checkoutPriceBackendArr;
        this.labels = strArr;
        this.subtotal = subtotal;
    }
}

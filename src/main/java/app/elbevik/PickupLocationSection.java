/*
 * A text section of the order summary with one row: the pickup location's name, then its formatted
 * address on a second line.
 */
package app.elbevik;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

// Where the order is picked up.
public class PickupLocationSection extends TextSection {
    public final FragmentActivity activity;
    public final PickupLocation pickupLocation;

    public PickupLocationSection(OrderSummaryAdapter adapter, FragmentActivity activity, PickupLocation pickupLocation) {
        super(adapter);
        this.activity = activity;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public CharSequence getLine(int position) {
        // With no address the second line is empty, but the newline stays, so the text still ends
        // in a line break.
        return pickupLocation.name + "\n" + (pickupLocation.address == null ? "" : TextUtils.getFormattedAddress(pickupLocation.address));
    }
}

/*
 * A text section of the order summary with a single line giving the order's bottle count through
 * the num_bottles plural, read from the application's resources rather than from an activity.
 */
package app.elbevik;

import com.soltator.CoreApplication;

import soltator.web.app.R;

public class OrderHeaderSection extends TextSection {
    public final int itemCount;

    public OrderHeaderSection(OrderSummaryAdapter adapter, int itemCount) {
        super(adapter);
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public CharSequence getLine(int position) {
        return CoreApplication.instance.getResources().getQuantityString(R.plurals.num_bottles, itemCount, String.valueOf(itemCount));
    }
}

/*
 * A text section of the order summary with one line per purchased item, built from its bottle
 * count and, when a vintage is present, the wine name and the vintage year. The activity supplies
 * the resources for the plural text.
 */
package app.elbevik;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

// One row a wine of the order: bottles, wine and vintage.
public class PurchaseItemsSection extends TextSection {
    public final FragmentActivity activity;
    public final List<PurchaseItem> items;
    public final MerchantBackend merchant;
    public final Currency currency;
    public final String couponCode;
    public final boolean showCcLastCard;

    public PurchaseItemsSection(OrderSummaryAdapter adapter, FragmentActivity activity, List<PurchaseItem> items, MerchantBackend merchant, Currency currency, String couponCode, boolean showCcLastCard) {
        super(adapter);
        this.activity = activity;
        this.items = items;
        this.merchant = merchant;
        this.currency = currency;
        this.couponCode = couponCode;
        this.showCcLastCard = showCcLastCard;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CharSequence getLine(int position) {
        PurchaseItem item = items.get(position);
        // A missing bottle count is shown as 0 bottles instead of failing on unboxing.
        int count = item.bottleCount == null ? 0 : item.bottleCount;
        StringBuilder line = new StringBuilder(activity.getResources().getQuantityString(R.plurals.num_bottles, count, String.valueOf(count)));
        if (item.vintage != null) {
            Wine wine = item.vintage.wine;
            // Missing parts leave their separators behind: with no wine and no year the line ends
            // in three spaces, which trim then drops, though gaps inside the line stay.
            line.append("  ").append(wine != null ? wine.getName() : "").append(' ').append(item.vintage.getYear() == null ? "" : item.vintage.getYear());
        }
        return line.toString().trim();
    }
}

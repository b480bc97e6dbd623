/*
 * A text section of the order summary with one line, the merchant's name, or no line at all when
 * no merchant is given, so getLine is never asked for a null merchant.
 */
package app.elbevik;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

// The merchant who sells the order.
public class MerchantBackendSection extends TextSection {
    public final MerchantBackend merchant;

    public MerchantBackendSection(OrderSummaryAdapter adapter, MerchantBackend merchant) {
        super(adapter);
        this.merchant = merchant;
    }

    @Override
    public int getItemCount() {
        return merchant == null ? 0 : 1;
    }

    @Override
    public CharSequence getLine(int position) {
        return merchant.getName();
    }
}

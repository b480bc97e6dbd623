/*
 * Lists currencies in platform checked rows, each labelled by formatCurrency and checked when its
 * code equals selectedCode; a new selectedCode takes effect on the next redraw.
 */
package adapters;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

// One checkable row per currency, checked for selectedCode.
public class CurrencyAdapter extends TextRowAdapter<Currency> {
    public final ArrayList<Currency> currencies;
    public String selectedCode;

    public CurrencyAdapter(Context context, ArrayList<Currency> currencies, String selectedCode) {
        super(context, currencies, android.R.layout.simple_list_item_checked);
        this.currencies = currencies;
        this.selectedCode = selectedCode;
    }

    public String formatCurrency(String displayName, String code) {
        // For example, a display name of "Euro" with the code "EUR" gives "Euro (EUR)".
        return displayName + " (" + code + ")";
    }

    @Override
    protected void bind(TextView row, Currency currency) {
        row.setId(R.id.txtCurrencyName);
        row.setText(formatCurrency(currency.getDisplayName(), currency.getCurrencyCode()));
        ((CheckedTextView) row).setChecked(currency.getCurrencyCode().equals(selectedCode));
    }
}

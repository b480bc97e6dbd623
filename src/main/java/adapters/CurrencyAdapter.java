package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

// One checkable row per currency, checked for selectedCode.
public class CurrencyAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Currency> currencies;
    public String selectedCode;

    public CurrencyAdapter(Context context, ArrayList<Currency> currencies, String selectedCode) {
        this.context = context;
        this.currencies = currencies;
        this.selectedCode = selectedCode;
    }

    public String formatCurrency(String displayName, String code) {
        return displayName + " (" + code + ")";
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        row.setId(R.id.txtCurrencyName);
        Currency currency = currencies.get(position);
        row.setText(formatCurrency(currency.getDisplayName(), currency.getCurrencyCode()));
        row.setChecked(currency.getCurrencyCode().equals(selectedCode));
        return row;
    }
}

/*
 * Handles a tap in the currency list. It marks the tapped currency as selected in each section
 * adapter that lists it, returns the tapped code to the caller as an OK result, then refreshes the
 * list and closes the screen. Marking matches rows by their shown label, while the returned code
 * comes from the clicked adapter's item, so the two paths work independently.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Map;

import adapters.CurrencyAdapter;
import adapters.CurrencySectionAdapter;
import soltator.web.app.R;

public class CurrencySelectListener implements AdapterView.OnItemClickListener {
    public final SelectCurrencyActivity activity;

    public CurrencySelectListener(SelectCurrencyActivity selectCurrencyActivity) {
        this.activity = selectCurrencyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        boolean z;
        Currency item;
        // The row's visible label is the key that each currency's formatted name is compared
        // against below.
        String charSequence = ((TextView) view.findViewById(R.id.txtCurrencyName)).getText().toString();
        CurrencySectionAdapter sectionAdapter = this.activity.currencyAdapter;
        // Marking is skipped when the section adapter is absent or has no sections; the result
        // below is still returned.
        if (!(sectionAdapter == null || sectionAdapter.sections == null || sectionAdapter.sections.size() <= 0)) {
            for (Map.Entry<String, Adapter> entry : this.activity.currencyAdapter.sections.entrySet()) {
                if (entry.getValue() instanceof CurrencyAdapter) {
                    CurrencyAdapter currencyAdapter = (CurrencyAdapter) entry.getValue();
                    ArrayList<Currency> arrayList = currencyAdapter.currencies;
                    item = null;
                    z = false;
                    if (arrayList != null && arrayList.size() > 0) {
                        for (Currency currency2 : arrayList) {
                            // A currency matches only when formatCurrency of its display name and
                            // code equals the label exactly; the first match in a section wins and
                            // ends that section's search.
                            if (charSequence.equals(currencyAdapter.formatCurrency(currency2.getDisplayName(), currency2.getCurrencyCode()))) {
                                item = currency2;
                                z = true;
                                break;
                            }
                        }
                    }
                    if (z && item != null) {
                        currencyAdapter.selectedCode = item.getCurrencyCode();
                    }
                }
            }
        }
        // The code sent back is read from the clicked adapter position, not from the label match
        // above.
        String currencyCode = ((Currency) adapterView.getAdapter().getItem(i)).getCurrencyCode();
        Intent intent = new Intent();
        intent.putExtra("CurrencyCode", currencyCode);
        // -1 is Activity.RESULT_OK, so the caller reads the CurrencyCode extra from this intent.
        this.activity.setResult(-1, intent);
        CurrencySectionAdapter sectionAdapter2 = this.activity.currencyAdapter;
        if (sectionAdapter2 != null) {
            sectionAdapter2.notifyDataSetChanged();
        }
        this.activity.finish();
    }
}

/*
 * Lists vintage years as single-text rows, and draws a check mark at the right end of the row
 * whose year equals selectedYear.
 */
package adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import soltator.web.app.R;

// The vintage years to pick from; the selected year carries a check mark.
public class VintageAdapter extends TextRowAdapter<String> {
    public final List<String> years;
    /**
     * Compared with equals on each bind, so null marks no row; a change shows only on rows bound
     * after it.
     */
    public String selectedYear;

    public VintageAdapter(Context context, List<String> years, String selectedYear) {
        super(context, years, android.R.layout.simple_list_item_1);
        this.years = years;
        this.selectedYear = selectedYear;
    }

    @Override
    protected void bind(TextView row, String year) {
        row.setId(R.id.txtVintage);
        row.setText(year);
        row.setCompoundDrawablesWithIntrinsicBounds(null, null,
                year.equals(selectedYear) ? ContextCompat.getDrawable(context, R.drawable.icon_checkmark) : null, null);
    }
}

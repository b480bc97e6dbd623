package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import soltator.web.app.R;

// The vintage years to pick from; the selected year carries a check mark.
public class VintageAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> years;
    public String selectedYear;

    public VintageAdapter(Context context, List<String> years, String selectedYear) {
        this.context = context;
        this.years = years;
        this.selectedYear = selectedYear;
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int position) {
        return years.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setId(R.id.txtVintage);
        String year = years.get(position);
        row.setText(year);
        row.setCompoundDrawablesWithIntrinsicBounds(null, null,
                year.equals(selectedYear) ? ContextCompat.getDrawable(context, R.drawable.icon_checkmark) : null, null);
        return row;
    }
}

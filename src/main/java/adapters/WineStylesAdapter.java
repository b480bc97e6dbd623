package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

// One row per wine style, showing its name.
public class WineStylesAdapter extends BaseAdapter {
    public final Context context;
    public final List<WineStyle> styles;

    public WineStylesAdapter(Context context, List<WineStyle> styles) {
        this.context = context;
        this.styles = styles;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(styles.get(position).getName());
        return row;
    }
}

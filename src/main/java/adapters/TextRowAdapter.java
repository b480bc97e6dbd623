/*
 * Base for adapters whose rows are single TextViews inflated from the layout given to the
 * constructor. Subclasses supply only bind(), which runs on every getView, for new and recycled
 * rows alike. The list is kept as given, so getCount and getItem read it live.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

// One text row per item, from a platform row layout; bind() fills the row.
public abstract class TextRowAdapter<T> extends BaseAdapter {
    public final Context context;
    public final List<T> items;
    private final int rowLayout;

    protected TextRowAdapter(Context context, List<T> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    protected abstract void bind(TextView row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the root of rowLayout to be a TextView; a subclass that passes another
        // layout fails here.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(rowLayout, parent, false));
        bind(row, items.get(position));
        return row;
    }
}

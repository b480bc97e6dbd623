/*
 * Holds self-drawing rows and gives each row class a view type, numbered in the order classes
 * first appear, so rows of the same class share recycled views. getViewTypeCount is fixed at 6, so
 * up to six row classes fit. clear() empties the rows but keeps the class list, so types stay the
 * same across reloads. The constructor's Context is not kept.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the top lists screen. Each row draws itself; a row class is its own view type.
 */
public class TopListsAdapter extends BaseAdapter {
    public final List<Row> rows = new ArrayList<>();
    public final List<Class<?>> rowTypes = new ArrayList<>();

    public interface Row {

        View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
    }

    public TopListsAdapter(Context context) {
    }

    public void add(Row row) {
        rows.add(row);
        // A new class gets the next index: adding rows of classes A, B and A gives types 0, 1 and
        // 0.
        if (!rowTypes.contains(row.getClass())) {
            rowTypes.add(row.getClass());
        }
    }

    public void clear() {
        // rowTypes is left as it is, so every class keeps its type after clear().
        rows.clear();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Room for the six kinds of row the screen shows.
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.indexOf(rows.get(position).getClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because the list recycles by view type, a row only receives a convertView drawn by a row
        // of its own class.
        return rows.get(position).getView(LayoutInflater.from(parent.getContext()), convertView, parent);
    }
}

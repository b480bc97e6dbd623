/*
 * Combines several list adapters into one, keyed by title in insertion order. Each section takes
 * its adapter's count plus one header row. getItem, getItemViewType and getView all walk the
 * sections, subtracting each section's size until the position falls inside one. Registering
 * observer on every added adapter makes a change in any section redraw the whole list. Headers
 * come from headerLayoutRes and are not enabled, so they cannot be clicked.
 */
package adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of titled sections: each section shows a header row with its title, then the rows of its
 * adapter. View type 0 is the header; a section's types follow those of the sections before it.
 */
public class SectionedAdapter extends BaseAdapter {
    public final Context context;
    /**
     * LinkedHashMap keeps sections in the order added; adding under an existing title swaps that
     * section's adapter but keeps its original place.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public int headerLayoutRes = soltator.web.app.R.layout.list_header;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SectionedAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String title, Adapter adapter) {
        sections.put(title, adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public void clearSections() {
        sections.clear();
        notifyDataSetChanged();
    }

    public Adapter getSection(String title) {
        return sections.get(title);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections.values()) {
            // For example, sections of 3 and 2 rows give (3 + 1) + (2 + 1) = 7.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            // Position 0 of a section is its header. With sections of 3 and 2 rows, position 4
            // minus the first section's size of 4 gives 0, the second header.
            if (position == 0) {
                return section.getKey();
            }
            if (position < size) {
                return section.getValue().getItem(position - 1);
            }
            position -= size;
        }
        // A position past the last row gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type shared by all headers plus each section's own types; two sections with one type
        // each give 3.
        int count = 1;
        for (Adapter adapter : sections.values()) {
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return 0;
            }
            if (position < size) {
                // Offsets keep the types apart: with sections of 1 and 2 types, the first
                // section's types are 1, and the second's are 2 and 3.
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // -1, Adapter.IGNORE_ITEM_VIEW_TYPE, is what a position past the end gets.
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are type 0 and so are disabled; a position past the end gets -1 and counts as
        // enabled.
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) {
                // The list recycles views by type, so a convertView arriving here came from a
                // type-0 header and can be cast to TextView.
                TextView header = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(headerLayoutRes, parent, false));
                header.setText(section.getKey());
                return header;
            }
            if (position < size) {
                // position - 1 skips the header, and thanks to the offset types the section only
                // gets recycled views of its own types.
                return section.getValue().getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}

/*
 * Adapter of SelectableItem rows, each a checked text whose label is the item's value as a string
 * and whose check mark follows its selected flag. Each bind attaches an
 * ActivityActionClickListener built with this adapter, the item, the holder and type 2. The two
 * listener types are stored for others; no method shown here calls them.
 */
package app.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityActionClickListener;

import items.SelectableItem;

import java.util.List;

import org.json.JSONObject;

// The filter bubbles of a wine list; a tap toggles one
public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.SelectableViewHolder> {

    /**
     * Callbacks for a single toggle, a changed item list, and loaded JSON with whether it came
     * from a cache.
     */
    public interface Listener {
        void onItemToggled(SelectableItem item);

        void onItemsChanged(List<SelectableItem> items);

        void onJsonLoaded(JSONObject object, boolean fromCache);
    }

    public interface SelectionListener {
        void onSelectionChanged(List<SelectableItem> items);
    }

    public static class SelectableViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView label;

        public SelectableViewHolder(CheckedTextView label) {
            super(label);
            this.label = label;
        }
    }

    public final Context context;
    public List<SelectableItem> items;
    public final Listener listener;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public SelectionListener selectionListener;

    public SelectableItemAdapter(Context context, List<SelectableItem> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Ignores resources: the name is String.valueOf(value), so a null value shows as "null" and an
     * Integer 3 as "3".
     */
    public static String getSearchFilterName(SelectableItem item, Resources resources) {
        return String.valueOf(item.value);
    }

    /**
     * Replaces the list and redraws every row, with no per-item change animations.
     */
    public void setItems(List<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the label and check state together from one item.
     */
    public void bind(SelectableViewHolder holder, SelectableItem item) {
        holder.label.setText(getSearchFilterName(item, context.getResources()));
        holder.label.setChecked(item.selected);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because the platform multiple-choice layout has a CheckedTextView as its
        // root.
        return new SelectableViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        bind(holder, item);
        // Set on each bind because the listener holds this item; a recycled row must not keep the
        // previous one.
        holder.itemView.setOnClickListener(new ActivityActionClickListener(this, item, holder, 2));
    }

    @Override
    public int getItemCount() {
        // items must be non-null; a null list makes this throw.
        return items.size();
    }
}

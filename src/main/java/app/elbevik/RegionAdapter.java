/*
 * Backs the region browser's list with RegionRow objects, each carrying its row type, id, parent
 * row, subregion count and display data. rows is what the RecyclerView shows and items is that
 * same list under a second name; setItems fills allRows alongside it, and removeRows takes each
 * removed row out of both. Taps on a row's toggle text go to MultiActionClickListener, while taps
 * elsewhere on a region or subregion row go to the activity's onItemClicked and country rows
 * ignore them. onAttachedToRecyclerView keeps the RecyclerView and a smooth scroller for later
 * scrolling.
 */
package app.elbevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.RegionBrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.RegionDisplay;
import soltator.web.app.R;

// The region browser's rows: countries (type 1), their regions (2) and subregions shown under a region (3).
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    public final RegionBrowserActivity activity;
    // The user's score and wine count by region id
    public final Map<Long, RegionDisplay> regionDisplays;
    /**
     * The same map as regionDisplays, under a second name.
     */
    public final Map<Long, RegionDisplay> displaysById;
    public final List<RegionRow> rows = new ArrayList<>();
    /**
     * Not a copy: changing items changes rows and so the shown list.
     */
    public final List<RegionRow> items = rows;
    // Every row of the list as last set, with the subregions expanded into it
    public final List<RegionRow> allRows = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearSmoothScroller smoothScroller;

    public RegionAdapter(RegionBrowserActivity activity, Map<Long, RegionDisplay> regionDisplays) {
        this.activity = activity;
        this.regionDisplays = regionDisplays;
        this.displaysById = regionDisplays;
    }

    /**
     * Both lists are refilled from newRows; nothing is notified here, so the caller has to tell
     * the RecyclerView about the change.
     */
    public synchronized void setItems(List<RegionRow> newRows) {
        rows.clear();
        rows.addAll(newRows);
        allRows.clear();
        allRows.addAll(newRows);
    }

    public RegionRow getRow(int position) {
        return rows.get(position);
    }

    // Removes the count rows shown below position
    public synchronized void removeRows(int position, Integer count) {
        // Each pass removes the row just after position, so the next one shifts into that slot;
        // with position 4 and count 2, the rows first at 5 and 6 go. RegionRow keeps Object's
        // identity equality, so allRows.remove drops that very row object. A null count throws on
        // unboxing.
        for (int i = 0; i < count; i++) {
            allRows.remove(rows.remove(position + 1));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Snapping to the start makes a row scrolled to with this scroller land at the top of the
        // list rather than just into view.
        smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RegionViewHolder holder = new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
        holder.toggleText.setOnClickListener(new MultiActionClickListener(this, holder, parent, 1));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the holder may have moved; NO_POSITION
            // covers a row already removed or not yet laid out.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && rows.get(position).type != 1) {
                activity.onItemClicked(rows.get(position).display, rows.get(position).display.id);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        RegionRow row = rows.get(position);
        holder.name.setText(row.display.name);
        // Subregion rows are indented by 48 at the start; setPaddingRelative takes pixels, so the
        // indent looks narrower on denser screens.
        holder.name.setPaddingRelative(row.type == 3 ? 48 : 0, 0, 0, 0);
        // Regions with subregions can be expanded into them
        boolean expandable = row.type != 1 && row.subregionCount > 0;
        // GONE makes a hidden toggle take no space, and setting visibility on every bind also
        // resets a recycled holder.
        holder.toggleText.setVisibility(expandable ? View.VISIBLE : View.GONE);
        if (expandable) {
            // A positive expandedCount picks the hide text, otherwise the show text;
            // subregionCount both chooses the plural form and fills its placeholder, e.g. 3 gives
            // the form for 3 with 3 in the text.
            holder.toggleText.setText(holder.itemView.getResources().getQuantityString(row.expandedCount > 0 ? R.plurals.hide_x_subregions : R.plurals.show_x_subregions, row.subregionCount, row.subregionCount));
        }
    }

    public static class RegionRow {
        public final int type;
        public final long id;
        public final RegionRow parent;
        public final int subregionCount;
        public final RegionDisplay display;
        /**
         * The only mutable field; onBindViewHolder reads it to pick the toggle text, and
         * RegionDiffCallback compares it.
         */
        public int expandedCount;

        public RegionRow(int type, long id, RegionRow parent, int subregionCount, RegionDisplay display) {
            this.type = type;
            this.id = id;
            this.parent = parent;
            this.subregionCount = subregionCount;
            this.display = display;
        }
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        public final TextView toggleText;

        RegionViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_title);
            toggleText = view.findViewById(R.id.item_sub_title);
        }
    }

    // Rows are the same when their ids match, and unchanged when their expansion matches too
    public static class RegionDiffCallback extends DiffUtil.Callback {
        private final List<RegionRow> newRows;
        private final List<RegionRow> oldRows;

        public RegionDiffCallback(List<RegionRow> newRows, List<RegionRow> oldRows) {
            this.newRows = newRows;
            this.oldRows = oldRows;
        }

        @Override
        public int getOldListSize() {
            return oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Ids alone match rows, whatever their type.
            return oldRows.get(oldPosition).id == newRows.get(newPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Only expandedCount is compared, so a row keeping its id and expansion is not rebound
            // even if its name or subregion count differs.
            return oldRows.get(oldPosition).expandedCount == newRows.get(newPosition).expandedCount;
        }
    }
}

/*
 * Shows RegionDisplay items in RecyclerView rows, each with the item's name and its count, and
 * opens a detail activity when a row is tapped. The constructor copies the given list, so later
 * changes to the caller's list do not reach the adapter, while getItems hands out that internal
 * copy itself. The type field picks which detail activity a tap opens, and it is read as each
 * holder is created, so it has to be set before rows are first built. ItemDiffCallback compares
 * two versions of such a list for DiffUtil.
 */
package app.elbevik;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;

import java.util.ArrayList;
import java.util.List;

import models.RegionDisplay;
import soltator.web.app.R;

// A user's styles, grapes or regions with the wines rated in each; a tap opens the item's detail screen.
public class ItemList extends RecyclerView.Adapter<ItemList.ItemViewHolder> {
    public final FragmentActivity activity;
    public final List<RegionDisplay> items;
    public final long userId;
    /**
     * Read only in onCreateViewHolder, so holders built before a change keep their old target; any
     * value other than GRAPE or REGION opens the style detail screen.
     */
    public ObjectTypeId type = ObjectTypeId.STYLE;

    public ItemList(FragmentActivity activity, List<RegionDisplay> items, long userId) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
        this.userId = userId;
    }

    public RegionDisplay getItem(int position) {
        return items.get(position);
    }

    public List<RegionDisplay> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
        // The intent is built once per holder and handed, with the holder, to ObjectClickListener,
        // so binding a holder to another position does not rebuild it.
        Intent intent = new Intent(activity, ObjectTypeId.GRAPE.equals(type) ? GrapeDetailActivity.class
                : ObjectTypeId.REGION.equals(type) ? RegionDetailActivity.class : StyleDetailActivity.class);
        holder.itemView.setOnClickListener(new ObjectClickListener(this, holder, intent));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        RegionDisplay item = items.get(position);
        holder.title.setText(item.name);
        // The count is shown as its plain decimal text, e.g. 12 becomes "12", with no plural
        // resource.
        holder.subtitle.setText(String.valueOf(item.count));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
            subtitle = view.findViewById(R.id.item_sub_title);
        }
    }

    // Rows are the same item when their ids match, and unchanged when name and count match too
    public static class ItemDiffCallback extends DiffUtil.Callback {
        private final List<RegionDisplay> newItems;
        private final List<RegionDisplay> oldItems;

        public ItemDiffCallback(List<RegionDisplay> newItems, List<RegionDisplay> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Identity rests on the id alone, so an item renamed under the same id counts as a
            // change to one row rather than a removal plus an insertion.
            return oldItems.get(oldPosition).id == newItems.get(newPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            RegionDisplay oldItem = oldItems.get(oldPosition), newItem = newItems.get(newPosition);
            // Objects.equals lets two null names compare equal instead of throwing.
            return oldItem.count == newItem.count && java.util.Objects.equals(oldItem.name, newItem.name);
        }
    }
}

package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WrapperAdapter whose rows are typed: each row's type names the section that shows it, and the
 * row is that section's n-th item when n rows of its type come before it.
 */
public abstract class TypedSectionAdapter extends WrapperAdapter {
    public final Map<Enum, BaseAdapter2> sectionsByType = new LinkedHashMap<>();

    public abstract Enum getViewTypeAt(int position);

    public abstract Enum getViewTypeForOrdinal(int ordinal);

    public synchronized int getSectionPosition(int position) {
        Enum type = getViewTypeAt(position);
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (type.equals(getViewTypeAt(i))) {
                index++;
            }
        }
        return index;
    }

    // The row of the section's item at index, or -1.
    public synchronized int toAdapterPosition(BaseAdapter2 section, int index) {
        for (int i = 0; i < getItemCount(); i++) {
            if (sectionsByType.get(getViewTypeAt(i)) == section && index-- == 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getInnerPosition(int position) {
        return getSectionPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return sectionsByType.get(getViewTypeForOrdinal(viewType)).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sectionsByType.get(getViewTypeAt(position)).onBindViewHolder(holder, getSectionPosition(position));
    }
}

package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows its sections one after another in one list. Each section has its own view type, kept while
 * the adapter lives, so holders are never bound by another section.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<BaseAdapter2> sections = new ArrayList<>();
    public final List<BaseAdapter2> viewTypes = new ArrayList<>();

    // Forgets the view types, for when the sections are about to change. Their numbers are not
    // given again, so a recycled holder is never bound by another section.
    public void reset() {
        Collections.fill(viewTypes, null);
    }

    // The sections shown, in order.
    public List<BaseAdapter2> shownSections() {
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseAdapter2 section : shownSections()) {
            count += section.getItemCount();
        }
        return count;
    }

    public BaseAdapter2 getSectionAt(int position) {
        for (BaseAdapter2 section : shownSections()) {
            int count = section.getItemCount();
            if (position < count) {
                return section;
            }
            position -= count;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        BaseAdapter2 section = getSectionAt(position).adapterAt(getInnerPosition(position));
        if (!viewTypes.contains(section)) {
            viewTypes.add(section);
        }
        return viewTypes.indexOf(section);
    }

    // The position inside the section that holds the given list position.
    public int getInnerPosition(int position) {
        for (BaseAdapter2 section : shownSections()) {
            int count = section.getItemCount();
            if (position < count) {
                return position;
            }
            position -= count;
        }
        return position;
    }

    public int getItemIndex(int position) {
        return getInnerPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypes.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = getInnerPosition(position);
        getSectionAt(position).adapterAt(inner).onBindViewHolder(holder, inner);
    }
}

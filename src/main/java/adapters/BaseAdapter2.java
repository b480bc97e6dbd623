package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a WrapperAdapter: it creates and binds the holders of its own rows, and positions
 * given to it are already inside the section. The wrapper's owner adds it to the wrapper's sections.
 */
public abstract class BaseAdapter2<T extends RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 1;
    public final WrapperAdapter recyclerAdapter;
    public final WrapperAdapter positions;
    public final WrapperAdapter adapter;

    public BaseAdapter2(WrapperAdapter wrapperAdapter) {
        this.recyclerAdapter = wrapperAdapter;
        this.positions = wrapperAdapter;
        this.adapter = wrapperAdapter;
    }

    public abstract T createViewHolder(ViewGroup viewGroup);

    // A section is one row unless it says otherwise.
    public int getItemCount() {
        return 1;
    }

    // The kind of row inside the section.
    public int getItemViewType() {
        return 0;
    }

    public void bindViewHolder(T holder, int position) {
    }

    // The adapter that creates and binds the row at position; a section that hands its rows on to
    // others says which.
    public BaseAdapter2 adapterAt(int position) {
        return this;
    }

    public void onBindViewHolder(T holder, int position) {
        bindViewHolder(holder, position);
    }

    public void refresh() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public void reload() {
        refresh();
    }
}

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

    public BaseAdapter2(WrapperAdapter wrapperAdapter) {
        this.recyclerAdapter = wrapperAdapter;
        this.positions = wrapperAdapter;
    }

    public abstract T createViewHolder(ViewGroup viewGroup);

    public abstract int getItemCount();

    public void bindViewHolder(T holder, int position) {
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

/*
 * Adapts a single view to the page's adapter chain: the item count is fixed at one and the view
 * type at zero. Subclasses supply onCreateViewHolder(parent), and createViewHolder forwards to it.
 */
package app.wine.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;

// One card of the wine screen's list: a single row
public abstract class CardAdapter extends BaseAdapter2<RecyclerView.ViewHolder> {

    public final WrapperAdapter adapter;

    public CardAdapter(WrapperAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public int getItemViewType() {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}

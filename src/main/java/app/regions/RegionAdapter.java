/*
 * Lists regions one per row and attaches a ClickDispatcher built from the row's holder, its region
 * and the type 19. The items list is set from outside, and null counts as empty.
 */
package app.regions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

// A region's sub-regions, one row each.
public class RegionAdapter extends RecyclerView.Adapter<RegionListPresenter.RegionHolder> {
    public List<RegionBackend> items;

    @Override
    public RegionListPresenter.RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is a TextView, which the cast in onBindViewHolder relies on.
        return new RegionListPresenter.RegionHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionListPresenter.RegionHolder holder, int position) {
        RegionBackend region = items.get(position);
        ((TextView) holder.itemView).setText(region.getId());
        // Set on every bind, so a recycled row dispatches for the region it now shows.
        holder.itemView.setOnClickListener(new ClickDispatcher(holder, region, 19));
    }

    @Override
    public int getItemCount() {
        // Null items give an empty list instead of an exception.
        return items == null ? 0 : items.size();
    }
}

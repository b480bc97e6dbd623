/*
 * Shows the region's name as a one-row list, or no rows when the region is null. Each bind
 * attaches a ClickHandler with the region's id for taps, and a ClickDispatcher with the holder for
 * long presses.
 */
package app.wine.cards;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;

import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;

// The wine's region: a tap opens the region's page, a long press its description.
public class RegionPresenter extends RecyclerView.Adapter<RegionPresenter.RegionViewHolder> {
    public static final int REQUEST_CODE = 0;
    public final Activity activity;
    public final Context context;
    public final Region region;

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public RegionViewHolder(View view) {
            super(view);
        }
    }

    public RegionPresenter(Activity activity, Region region) {
        this.activity = activity;
        this.context = activity;
        this.region = region;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which bind casts itemView to.
        return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(region.getName());
        holder.itemView.setOnClickListener(new ClickHandler(this, region.getId(), 10));
        holder.itemView.setOnLongClickListener(v -> {
            new ClickDispatcher(this, holder, 9).onClick(v);
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire when the finger lifts.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // With no region there are no rows, so bind never reads a null region.
        return region == null ? 0 : 1;
    }
}

/*
 * Flattens a map of flavour groups into one list when it is constructed, in the order the map's
 * values iterate, and shows each keyword's name in a platform one-line row. The list is not
 * changed after the constructor. Each bind sets a fresh click listener that captures that row's
 * flavour, and with a null listener taps do nothing.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The flavour keywords of every group, group after group in the map's order; a tap hands the
 * keyword to the listener.
 */
public class FlavourAdapter extends RecyclerView.Adapter<FlavourAdapter.FlavourHolder> {
    public final List<FlavorKeywordAndGroup> flavours = new ArrayList<>();
    public final Listener listener;

    public interface Listener {

        void onFlavourSelected(FlavorKeywordAndGroup flavour);
    }

    public static class FlavourHolder extends RecyclerView.ViewHolder {

        public FlavourHolder(View view) {
            super(view);
        }
    }

    public FlavourAdapter(Map<?, ? extends List<FlavorKeywordAndGroup>> groups, Listener listener) {
        this.listener = listener;
        // A null map is allowed and leaves the list empty; a null group inside the map would throw
        // on addAll.
        if (groups != null) {
            for (List<FlavorKeywordAndGroup> group : groups.values()) {
                flavours.addAll(group);
            }
        }
    }

    @Override
    public int getItemCount() {
        return flavours.size();
    }

    @Override
    public FlavourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlavourHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(FlavourHolder holder, int position) {
        FlavorKeywordAndGroup flavour = flavours.get(position);
        ((TextView) holder.itemView).setText(flavour.flavorKeyword.name);
        // Set again on every bind, so a recycled row's click always refers to the flavour now
        // bound to it, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFlavourSelected(flavour);
            }
        });
    }
}

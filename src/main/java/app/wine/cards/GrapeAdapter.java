/*
 * Lists each grape's name in a one-line platform row and attaches a ClickHandler for that grape on
 * every bind.
 */
package app.wine.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickHandler;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

// The wine's grapes; a tap opens the grape's page.
public class GrapeAdapter extends RecyclerView.Adapter<GrapeAdapter.GrapeViewHolder> {
    public static class GrapeViewHolder extends RecyclerView.ViewHolder {
        public GrapeViewHolder(View view) {
            super(view);
        }
    }

    public final List<Grape> grapes;

    public GrapeAdapter(List<Grape> grapes) {
        this.grapes = grapes;
    }

    @Override
    public GrapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which the bind below casts itemView to.
        return new GrapeViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(GrapeViewHolder holder, int position) {
        Grape grape = grapes.get(position);
        ((TextView) holder.itemView).setText(grape.getName());
        // A new listener is set on each bind, so a recycled row acts on the grape now at its
        // position.
        holder.itemView.setOnClickListener(new ClickHandler(holder, grape, 6));
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so a change to it shows after a
        // notify.
        return grapes.size();
    }
}

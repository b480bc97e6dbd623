/*
 * Shows completed user adventures as rows with a badge image and a name. The public
 * completedAdventures list is read by position on each bind and for the item count, so callers
 * that change it must notify the adapter. Each row's selectable view gets a click listener with an
 * empty body.
 */
package app.adventure;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R$id;
import com.soltator.wine_adventure.R$layout;

import java.util.ArrayList;
import java.util.List;

public class CompletedAdventureAdapter extends RecyclerView.Adapter {

    /**
     * The list starts empty, so no rows appear until a caller fills it.
     */
    public List<UserAdventure> completedAdventures = new ArrayList<>();
    public final Activity activity;

    public CompletedAdventureAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return completedAdventures.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CompletedViewHolder completedHolder = (CompletedViewHolder) holder;
        UserAdventure adventure = completedAdventures.get(position);

        // A missing image or badge URL clears the view, so a recycled row shows no stale badge.
        if (adventure.adventure.image != null && adventure.adventure.image.badge != null) {
            ImageLoader.get().load(adventure.adventure.image.badge).into(completedHolder.badge, null);
        } else {
            completedHolder.badge.setImageDrawable(null);
        }

        // The text is set on every bind, overwriting whatever a recycled row showed.
        completedHolder.name.setText(adventure.adventure.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.adapter_completed_item, parent, false);
        CompletedViewHolder holder = new CompletedViewHolder(view);
        // Setting any listener marks the view clickable, so it consumes taps even though the
        // lambda body is empty.
        holder.selectableView.setOnClickListener(view1 -> {
        });
        return holder;
    }

    public class CompletedViewHolder extends RecyclerView.ViewHolder {

        public final ImageView badge;
        public final TextView name;
        public final View selectableView;

        public CompletedViewHolder(View view) {
            super(view);
            badge = view.findViewById(R$id.badge);
            name = view.findViewById(R$id.name);
            selectableView = view.findViewById(R$id.selectable_view);
        }
    }
}

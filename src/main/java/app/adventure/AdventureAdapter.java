/*
 * Binds a list of user adventures to RecyclerView rows. Each row shows the card image, a circular
 * progress indicator only when some progress exists, and a new-indicator whose visibility
 * AdventureManager.isNew decides. Rows are inflated once and get a CompareAdventureClickListener.
 * That listener reads the same public adventures list by the holder's position when tapped, so the
 * list and the adapter's notifications must stay in step.
 */
package app.adventure;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import app.adventures.AdventureManager;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.CircularProgressIndicator;
import com.soltator.wine_adventure.R$id;
import com.soltator.wine_adventure.R$layout;

import java.util.ArrayList;
import java.util.List;

public class AdventureAdapter extends RecyclerView.Adapter {

    /**
     * Callers replace or edit this list. Without a matching notify call, RecyclerView keeps old
     * positions while getItemCount and binding read the new list.
     */
    public List<UserAdventure> adventures = new ArrayList<>();
    public final Activity activity;

    public AdventureAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AdventureViewHolder adventureHolder = (AdventureViewHolder) holder;
        UserAdventure adventure = adventures.get(position);

        // A missing image or card URL clears the view, so a recycled row does not keep the
        // previous adventure's picture.
        if (adventure.adventure.image != null && adventure.adventure.image.card != null) {
            ImageLoader.get().load(adventure.adventure.image.card).into(adventureHolder.image, null);
        } else {
            adventureHolder.image.setImageDrawable(null);
        }

        // A value of zero or less hides the indicator. A value such as 40 is passed to
        // setPercentage and the indicator is made visible.
        if (adventure.getCompletedProgress() > 0) {
            adventureHolder.progress.setPercentage(adventure.getCompletedProgress());
            adventureHolder.progress.setVisibility(View.VISIBLE);
        } else {
            adventureHolder.progress.setVisibility(View.GONE);
        }

        if (AdventureManager.isNew(adventure)) {
            adventureHolder.newIndicator.setVisibility(View.VISIBLE);
        } else {
            adventureHolder.newIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.adapter_adventure_item, parent, false);
        AdventureViewHolder holder = new AdventureViewHolder(view);
        // The listener is attached once per holder and resolves the item at click time, so
        // rebinding needs no new listener.
        holder.itemView.setOnClickListener(new CompareAdventureClickListener(this, holder));
        return holder;
    }

    public class AdventureViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final CircularProgressIndicator progress;
        public final ImageView newIndicator;

        public AdventureViewHolder(View view) {
            super(view);
            image = view.findViewById(R$id.image);
            progress = view.findViewById(R$id.progress);
            newIndicator = view.findViewById(R$id.new_indicator);
        }
    }
}

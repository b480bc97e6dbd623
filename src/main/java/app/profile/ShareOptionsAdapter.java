/*
 * Keeps option strings in one list, four fixed rows followed by header items added once each, and
 * renders them as checkable rows. A tap sends the row's current text to select, which flips the
 * personal-list or favorite flag, opens winery details for a view-winery action when a winery id
 * is set, or reports the selected place for later rows. Setters other than setDisplayName and the
 * header adders only store state.
 */
package app.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragments.ReviewActionsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.viewmodels.ReviewActionsViewModel;

// Rows: 0 the wine's name, 1 personal list, 2 Facebook, 3 favorite, then the header items
public class ShareOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ShareOptionsListener {
    }

    public enum ShareTarget { FACEBOOK, TWITTER, INSTAGRAM }

    /**
     * Row 0 starts blank until setDisplayName fills it; this order fixes the positions that select
     * and onBindViewHolder test.
     */
    public final List<String> options = new ArrayList<>(Arrays.asList("", "Add to personal list", "Facebook", "Favorite"));
    public final ReviewActionsFragment.ReviewActionsCallback callback;
    public final ReviewActionsFragment fragment;
    /**
     * No setter here; it only drives row 2's check mark.
     */
    public boolean facebookConnected;
    public boolean addedFavorite;
    public boolean addedToPersonalList;
    public Place selectedPlace;
    public String winerySet;
    public Long selectedWinery;

    public ShareOptionsAdapter(ReviewActionsFragment.ReviewActionsCallback callback, ReviewActionsFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    public void addHeaderItem(String item) {
        // Duplicates are dropped by text, so a label equal to a fixed row or an earlier item does
        // nothing; a new one goes last with an insert notice.
        if (!options.contains(item)) {
            options.add(item);
            notifyItemInserted(options.size() - 1);
        }
    }

    public void setActions(List<String> actions) {
        for (String action : actions) addHeaderItem(action);
    }

    /**
     * Changes row 0's text without notifying, so it appears on the next bind.
     */
    public void setDisplayName(String name) { options.set(0, name); }

    public void setAddedFavorite(boolean added) { addedFavorite = added; }

    public void setAddedToPersonalList(boolean added) { addedToPersonalList = added; }

    public void setSelectedPlace(Place place) { selectedPlace = place; }

    public void setWinerySet(String domain) { winerySet = domain; }

    public void setSelectedWinery(Long id) { selectedWinery = id; }

    public void select(String option) {
        // Found by text, so if two rows share a text the first one's position is used.
        int position = options.indexOf(option);
        if (position == 1) {
            addedToPersonalList = !addedToPersonalList;
        } else if (position == 3) {
            addedFavorite = !addedFavorite;
        } else if (option.startsWith(ReviewActionsViewModel.ActionItem.VIEW_WINERY) && selectedWinery != null) {
            fragment.startActivity(new Intent(fragment.requireContext(), WineryDetailsActivity.class).putExtra("WINERY_ID", selectedWinery));
        } else if (position > 3 && selectedPlace != null) {
            callback.onPlaceSelected(selectedPlace.getId());
        }
        // Notified for every tap, including rows whose state select does not change.
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(options.get(position));
        // Row 0 and every header row are always unchecked.
        row.setChecked(position == 1 ? addedToPersonalList : position == 2 ? facebookConnected : position == 3 && addedFavorite);
        // Reads the adapter position at tap time, so a row bound before later insertions still
        // selects its own text.
        row.setOnClickListener(v -> select(options.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}

/*
 * Binds top list items into rows built in code, a LinearLayout holding the rank and wine text and
 * a checkable wishlist button. Rows with a vintage get a VintageClickListener and an
 * ActivityActionClickListener of type 3, and show their state from the per-adapter map keyed by
 * vintage id. Rows without one are cleared so recycled views keep nothing. topListInfo loads a top
 * list from the local database by id.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.listeners.ActivityActionClickListener;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

// A top list's wines in rank order; each row opens the wine and has a wishlist toggle
public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.ItemHolder> {

    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public final TextView vintageInfo;

        public TopListViewHolder(View itemView, TextView vintageInfo) {
            super(itemView);
            this.vintageInfo = vintageInfo;
        }
    }

    public static class ItemHolder extends TopListViewHolder {
        public final CheckedTextView wishlistButton;

        public ItemHolder(LinearLayout row) {
            // The TextView is created as the super argument, so the base holder's final field is
            // set before this constructor adds it to the row.
            super(row, new TextView(row.getContext()));
            wishlistButton = new CheckedTextView(row.getContext());
            row.addView(vintageInfo);
            row.addView(wishlistButton);
        }
    }

    public final Context activity;
    /**
     * Filled by callers; list order is the rank shown.
     */
    public final List<TopListItem> items = new ArrayList<>();
    // Wishlist state by vintage id, as toggled here
    public final Map<Long, Boolean> wishlistStates = new HashMap<>();

    public TopListAdapter(Context activity) {
        this.activity = activity;
    }

    public TopList topListInfo(Long topListId) {
        // A null id returns null without a database call.
        return topListId == null ? null : DaoSession.getTopListDao().load(topListId);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TopListItem item = items.get(position);
        VintageBackend vintage = item.getVintage();
        // Rank is position plus one, e.g. position 0 shows "1. " then name and year; with no
        // vintage or wine only the rank shows.
        holder.vintageInfo.setText((position + 1) + ". " + (vintage != null && vintage.wine != null ? vintage.wine.name + " " + vintage.getYear() : ""));
        if (vintage != null) {
            holder.itemView.setOnClickListener(new VintageClickListener(this, position, vintage, holder));
            // A missing entry and false both read as not wishlisted, so an untoggled vintage
            // starts unchecked.
            boolean wishlisted = Boolean.TRUE.equals(wishlistStates.get(vintage.getId()));
            holder.wishlistButton.setChecked(wishlisted);
            holder.wishlistButton.setText(wishlisted ? R.string.wish_listed : R.string.wish_list);
            // Built with this item and holder on every bind so a recycled row never acts on an
            // earlier item.
            holder.wishlistButton.setOnClickListener(new ActivityActionClickListener(this, holder, item, 3));
        } else {
            // Clears both listeners and resets the button, since a recycled row may still carry
            // another vintage's clicks and check state.
            holder.itemView.setOnClickListener(null);
            holder.wishlistButton.setOnClickListener(null);
            holder.wishlistButton.setChecked(false);
            holder.wishlistButton.setText(R.string.wish_list);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

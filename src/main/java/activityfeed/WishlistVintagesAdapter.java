/*
 * Shows a list of UserVintage entries as check boxes, one per entry. Binding labels each box with
 * the wine name and checks it when the current user has their own UserVintage row for the same
 * vintage, found by one database query per bind. Check changes go to a WishlistCheckListener that
 * is handed this adapter and the holder. getUserVintage and getOwnUserVintage look up,
 * respectively, the listed entry of a holder and the user's own entry for a vintage.
 */
package activityfeed;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import app.database.DaoSession;

/**
 * Wishlisted wines of a feed item, each with a check box that adds it to or removes it from the
 * current user's own wishlist.
 */
public class WishlistVintagesAdapter extends RecyclerView.Adapter<WishlistVintagesAdapter.VintageViewHolder> {
    public final List<UserVintage> userVintages;

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox wishlistToggle;

        public VintageViewHolder(CheckBox view) {
            super(view);
            wishlistToggle = view;
        }
    }

    public WishlistVintagesAdapter(List<UserVintage> userVintages) {
        this.userVintages = userVintages;
    }

    /**
     * Gives null when the holder has no valid position, e.g. getAdapterPosition() returns -1 while
     * the holder is unbound or its item has been removed.
     */
    public UserVintage getUserVintage(VintageViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position < 0 || position >= userVintages.size() ? null : userVintages.get(position);
    }

    // The current user's own entry for the vintage, or null.
    public UserVintage getOwnUserVintage(Long vintageId) {
        // Matches both the current user id and the vintage id and takes at most one row; with no
        // match the result is null.
        return DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .limit(1).unique();
    }

    @Override
    public int getItemCount() {
        return userVintages.size();
    }

    @Override
    public VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per holder here, not on each bind.
        VintageViewHolder holder = new VintageViewHolder(new CheckBox(parent.getContext()));
        holder.wishlistToggle.setOnCheckedChangeListener(new WishlistCheckListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(VintageViewHolder holder, int position) {
        UserVintage userVintage = userVintages.get(position);
        com.soltator.databasemanager.vivinomodels.Vintage vintage = userVintage.getLocal_vintage();
        holder.wishlistToggle.setText(vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null);
        // setChecked runs with the listener from onCreateViewHolder already attached, so binding a
        // recycled row whose checked state differs fires that listener.
        holder.wishlistToggle.setChecked(vintage != null && getOwnUserVintage(vintage.getId()) != null);
    }
}

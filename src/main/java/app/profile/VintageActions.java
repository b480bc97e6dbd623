/*
 * Gathers what the rows of a user's wine list need in order to act: the host activity and
 * fragment, the merchant search source, the user id, the list name and the row items.
 * resolveBackend maps a row holder back to its item by adapter position. That means items must
 * stay in the same order as the rows the adapter shows.
 */
package app.profile;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.AppFlags;
import app.content.MerchantSearchSource;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.ArrayList;
import java.util.List;

// The actions on the rows of a user's wine list: open the wine, open its review.
public class VintageActions {
    public final FragmentActivity activity;
    public final Context context;
    public final Fragment fragment;
    public final MerchantSearchSource source;
    public final Long userId;
    public final List<UserVintageUnifiedBackend> items = new ArrayList<>();
    public String listName;
    /**
     * Starts true; isReviewEnabled reports it unchanged.
     */
    public boolean reviewEnabled = true;

    public VintageActions(FragmentActivity activity, Fragment fragment, MerchantSearchSource source, Long userId) {
        this.activity = activity;
        // The same object as activity, held as a Context.
        this.context = activity;
        this.fragment = fragment;
        this.source = source;
        this.userId = userId;
    }

    public String getListName() {
        return listName;
    }

    public boolean isSignedIn() {
        // Reads the login state from AppFlags on every call rather than storing it.
        return AppFlags.isLoggedIn();
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public UserVintageUnifiedBackend resolveBackend(VintageRowHolder holder) {
        // getAdapterPosition returns -1 for a holder that is unbound or removed, and items.get
        // throws on that, so call this only for a row currently shown.
        return items.get(holder.getAdapterPosition());
    }
}

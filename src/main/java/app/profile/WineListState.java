package app.profile;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import app.content.MerchantSearchSource;
import app.database.DaoSession;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import java.util.Date;

// What a wine list screen shares with its rows and listeners
public class WineListState {

    public static final String TAG = "WineListFragment";
    public static final String LIST_TAG = "WineList";

    public FragmentActivity activity;
    public boolean cellarMode;
    public UserVintageUnified.ActionType addedActionType;
    public Animation expandAnimation;
    public Animation collapseAnimation;
    public String listName;
    public String screenName;
    public String query;
    // The filter of the list's adapter, where the list narrows its rows to the query.
    public android.widget.Filter listAdapter;
    public MerchantSearchSource merchantSource;

    public UserVintage findVintage(WineViewHolder holder) {
        return (UserVintage) holder.container.getTag();
    }

    public UserVintage getWine(WineViewHolder holder) {
        return findVintage(holder);
    }

    // Sets the row's bottle count and records the change in the cellar history
    public void updateQuantity(VintageRowHolder holder, int count, CellarHistoryType type) {
        holder.countEdit.setText(String.valueOf(count));
        UserVintage userVintage = holder.userVintage;
        if (userVintage == null) {
            return;
        }
        // The history names the vintage and the bottles added or drunk
        UserCellar entry = new UserCellar();
        entry.local_cellar_id = userVintage.getVintage_id();
        entry.count = Math.abs(count - (userVintage.cellar_count == null ? 0 : userVintage.cellar_count));
        userVintage.cellar_count = count;
        DaoSession.getUserVintageDao().update(userVintage);
        entry.created_at = new Date();
        entry.type = type;
        DaoSession.getUserCellarDao().insert(entry);
    }
}

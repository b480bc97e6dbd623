/*
 * Supplies the title and subtitle strings for the grape section of a taste overview, based on
 * which TasteLevel is shown. Both methods branch on the enum's ordinal: 2 gives the liked strings,
 * 3 the not-for-you strings, and every other ordinal the tried strings. Only the tried subtitle
 * reads data, using grape stats for the current user.
 */
package app.elbevik;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.stats.AccountStatsHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

public class GrapeTasteSection extends ObjectTypeAdapter {
    public final Context context;

    public GrapeTasteSection(FragmentActivity fragmentActivity) {
        super(fragmentActivity, ObjectTypeId.GRAPE);
        // Strings are resolved from the activity's base context.
        this.context = fragmentActivity.getBaseContext();
    }

    @Override // app.elbevik.ObjectTypeAdapter
    public String getTitle(ObjectTypeAdapter.TasteLevel tasteLevel) {
        int iOrdinal = tasteLevel.ordinal();
        // Ordinal 2 returns the liked title and ordinal 3 the not-for-you title; 0, 1 and any
        // later ordinal give the tried title.
        if (iOrdinal != 2) {
            if (iOrdinal != 3) {
                return this.context.getString(R.string.grapes_you_tried);
            }
            return this.context.getString(R.string.not_for_you);
        }
        return this.context.getString(R.string.grapes_you_like);
    }

    @Override // app.elbevik.ObjectTypeAdapter
    public String getSubtitle(ObjectTypeAdapter.TasteLevel tasteLevel) {
        int iOrdinal = tasteLevel.ordinal();
        if (iOrdinal != 2) {
            if (iOrdinal != 3) {
                // Both values of the stats pair are passed as format arguments, in order, to the
                // tried subtitle string.
                Pair pair = AccountStatsHelper.getGrapeStats(CoreApplication.getUserId());
                return this.context.getString(R.string.grapes_you_tried_sub, pair.first, pair.second);
            }
            return this.context.getString(R.string.grapes_not_for_you_sub);
        }
        return this.context.getString(R.string.you_like_sub);
    }
}

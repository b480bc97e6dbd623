/*
 * Supplies titles and subtitles for the region section of a taste profile, chosen by the taste
 * level's ordinal. Ordinals 2 and 3 get fixed strings. Any other ordinal falls back to the
 * regions-tried text, whose subtitle is filled with two region counts for the current user.
 */
package app.elbevik;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

import app.stats.AccountStatsHelper;

public class RegionTasteSection extends ObjectTypeAdapter {

    public final Context context;

    public RegionTasteSection(FragmentActivity fragmentActivity) {
        super(fragmentActivity, ObjectTypeId.REGION);
        this.context = fragmentActivity.getBaseContext();
    }

    @NonNull
    @Override
    public String getTitle(TasteLevel tasteLevel) {
        // Ordinal 2 gives the liked title, ordinal 3 the not-for-you title, and any other ordinal
        // the tried title.
        switch (tasteLevel.ordinal()) {
            case 2:
                return context.getString(R.string.regions_you_like);
            case 3:
                return context.getString(R.string.not_for_you);
        }
        return context.getString(R.string.regions_you_tried);
    }

    @NonNull
    @Override
    public String getSubtitle(TasteLevel tasteLevel) {
        switch (tasteLevel.ordinal()) {
            case 2:
                return context.getString(R.string.you_like_sub);
            case 3:
                return context.getString(R.string.regions_not_for_you_sub);
        }
        // Reached only for the tried fallback, and the pair's two values fill the subtitle's
        // placeholders in order.
        Pair counts = AccountStatsHelper.getRegionCounts(CoreApplication.getUserId());
        return context.getString(R.string.regions_you_tried_sub, counts.first, counts.second);
    }

}

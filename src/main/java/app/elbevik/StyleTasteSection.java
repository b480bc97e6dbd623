/*
 * Supplies titles and subtitles for the style section of a taste profile, chosen by the taste
 * level's ordinal. Ordinals 1 to 3 get their own strings, and any other ordinal gets the
 * achievements text. It also checks the local database for whether the current user has any ranked
 * styles.
 */
package app.elbevik;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

import app.database.DaoSession;
import app.stats.AccountStatsHelper;

public class StyleTasteSection extends ObjectTypeAdapter {

    public final Context context;

    public StyleTasteSection(FragmentActivity fragmentActivity) {
        super(fragmentActivity, ObjectTypeId.STYLE);
        this.context = fragmentActivity.getBaseContext();
    }

    @NonNull
    @Override
    public String getTitle(TasteLevel tasteLevel) {
        // Unlike the region section, ordinal 1 has its own title here and the fallback is the
        // achievements text.
        switch (tasteLevel.ordinal()) {
            case 1:
                return context.getString(R.string.styles_you_tried);
            case 2:
                return context.getString(R.string.styles_you_like);
            case 3:
                return context.getString(R.string.not_for_you);
        }
        return context.getString(R.string.your_achievements);
    }

    @NonNull
    @Override
    public String getSubtitle(TasteLevel tasteLevel) {
        switch (tasteLevel.ordinal()) {
            case 1:
                // Two style counts for the current user fill the tried subtitle's placeholders in
                // order.
                Pair counts = AccountStatsHelper.getStyleCounts(CoreApplication.getUserId());
                return context.getString(R.string.styles_you_tried_sub, counts.first, counts.second);
            case 2:
                return context.getString(R.string.you_like_sub);
            case 3:
                return context.getString(R.string.styles_not_for_you_sub);
        }
        return context.getString(R.string.your_achievements_sub);
    }

    /**
     * Counts the current user's styles that either have a linked ranking of 10 or better or have
     * level 4, and answers whether there is at least one.
     */
    public static boolean hasRankedStyles() {
        // The LEFT JOIN keeps styles without a ranking row. For those, CURRENT_RANK is NULL, so
        // only LEVEL_ID = 4 can make them count.
        String sql = "SELECT count(*) FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = "
                + CoreApplication.getUserId();
        SQLiteDatabase db = DaoSession.getInstance().database;
        // longForQuery reads the single count from the first column of the first row.
        long countValue = DatabaseUtils.longForQuery(db, sql, null);
        return countValue > 0;
    }
}

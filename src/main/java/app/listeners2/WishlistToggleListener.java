package app.listeners2;

import android.widget.CompoundButton;

import app.actions.WishlistAction;
import app.analytics.Analytics;
import app.database.DatabaseManager;
import app.properties.WineStyleProperty;
import app.query.QueryBuilder;
import app.query.QueryCondition;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.VintageBaseFragment;

public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final VintageBaseFragment fragment;
    public final Vintage vintage;
    public final UserVintage userVintage;

    public WishlistToggleListener(VintageBaseFragment fragment, Vintage vintage, UserVintage userVintage) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        UserVintage userVintage = this.userVintage;
        if (isChecked) {
            new WishlistAction(vintage, fragment.wishlistContext.source, true).execute();
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
        } else {
            QueryBuilder countQuery = DatabaseManager.getUserVintageDao().queryBuilder();
            WineStyleProperty userIdProperty = UserVintageDao.Properties.User_id;
            QueryCondition userCondition = androidx.appcompat.app.q_2.b(userIdProperty);
            QueryCondition[] conditions = new QueryCondition[2];
            WineStyleProperty vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = com.facebook.a_2.a(vintage, vintageIdProperty);
            WineStyleProperty wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
            conditions[1] = wishlistedAtProperty.isNotNull();
            // Matches on user, vintage id and a non-null wishlisted_at.
            countQuery.whereCollector.add(userCondition, conditions);
            // Only look up the wishlisted entry when one exists
            if (countQuery.count() > 0L) {
                // A fresh builder with the same three conditions, limited to one row.
                QueryBuilder query = DatabaseManager.getUserVintageDao().queryBuilder();
                QueryCondition queryUserCondition = androidx.appcompat.app.q_2.b(userIdProperty);
                QueryCondition[] queryConditions = {com.facebook.a_2.a(vintage, vintageIdProperty), wishlistedAtProperty.isNotNull()};
                query.whereCollector.add(queryUserCondition, queryConditions);
                query.limit(1);
                userVintage = (UserVintage) query.unique();
            }
            // When no wishlisted row is found, this falls back to the userVintage given to the
            // constructor. If that is null too, nothing is removed.
            if (userVintage != null) {
                new WishlistAction(userVintage).execute();
            }
        }
    }
}

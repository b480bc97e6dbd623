/*
 * Keeps the wishlist in step with a toggle. Checking runs a WishlistAction built from the vintage,
 * the fragment's image source and true, and logs the add. Unchecking runs a WishlistAction on the
 * signed-in user's wishlisted record for the vintage.
 */
package app.listeners2;

import android.widget.CompoundButton;

import app.content.WishlistAction;
import analytics.Analytics;
import app.database.DatabaseManager;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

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
        // Starts from the record given at construction; it is replaced only when the database
        // holds a wishlisted row for this user and vintage.
        UserVintage userVintage = this.userVintage;
        if (isChecked) {
            new WishlistAction(vintage, fragment.imageModel.source, true).execute();
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
        } else {
            // The count query and the lookup below use the same three conditions: the signed-in
            // user, this vintage, and a non-null wishlisted time.
            QueryBuilder countQuery = DatabaseManager.getUserVintageDao().queryBuilder();
            Property userIdProperty = UserVintageDao.Properties.User_id;
            WhereCondition userCondition = androidx.appcompat.app.UserQueries.ofSignedInUser(userIdProperty);
            WhereCondition[] conditions = new WhereCondition[2];
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = com.facebook.DaoHelpers.ofVintage(vintage, vintageIdProperty);
            Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
            conditions[1] = wishlistedAtProperty.isNotNull();
            countQuery.where(userCondition, conditions);
            // Only look up the wishlisted entry when one exists
            if (countQuery.count() > 0L) {
                QueryBuilder query = DatabaseManager.getUserVintageDao().queryBuilder();
                WhereCondition queryUserCondition = androidx.appcompat.app.UserQueries.ofSignedInUser(userIdProperty);
                WhereCondition[] queryConditions = {com.facebook.DaoHelpers.ofVintage(vintage, vintageIdProperty), wishlistedAtProperty.isNotNull()};
                query.where(queryUserCondition, queryConditions);
                // limit(1) means unique() sees at most one row even if several match.
                query.limit(1);
                userVintage = (UserVintage) query.unique();
            }
            // With no wishlisted row and no record from construction, unchecking does nothing.
            if (userVintage != null) {
                new WishlistAction(userVintage).execute();
            }
        }
    }
}

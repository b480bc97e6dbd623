/*
 * Runs a WishlistAction when the toggle changes. Checking it runs the action for the vintage with
 * the purchase info's source and true. Unchecking looks up the signed-in user's wishlisted row for
 * that vintage and runs the action on that row, falling back to the UserVintage given at
 * construction.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.content.WishlistAction;
import app.database.DatabaseAccess;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WishlistCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final Vintage vintage;
	public final ShowImageActivity.PurchaseInfo imageItem;
	public final UserVintage userVintage;

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
		Vintage vintage2 = this.vintage;
		ShowImageActivity.PurchaseInfo purchaseInfo = this.imageItem;
		UserVintage userVintage2 = this.userVintage;
		int i = ShowImageActivity.screenCode;
		if (z) {
			new WishlistAction(vintage2, purchaseInfo.source, true).execute();
			return;
		}
		QueryBuilder q1 = DatabaseAccess.userVintageDao().queryBuilder();
		// The query matches rows by UserQueries.ofSignedInUser on User_id, DaoHelpers.ofVintage on
		// Vintage_id and a non-null Wishlisted_at.
		q1.where(androidx.appcompat.app.UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id), new WhereCondition[]{com.facebook.DaoHelpers.ofVintage(vintage2, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
		if (q1.count() > 0) {
			QueryBuilder q12 = DatabaseAccess.userVintageDao().queryBuilder();
			q12.where(androidx.appcompat.app.UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id), new WhereCondition[]{com.facebook.DaoHelpers.ofVintage(vintage2, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
			// The same query is rebuilt with limit 1 so that greenDAO's unique(), which rejects
			// more than one result, gets at most one row. It runs only after count() has found at
			// least one match.
			q12.limit(1);
			userVintage2 = (UserVintage) q12.unique();
		}
		// If no row matched, the constructor's userVintage is used, and when that is also null, no
		// action runs.
		if (userVintage2 != null) {
			new WishlistAction(userVintage2).execute();
		}
	}

	public WishlistCheckedChangeListener(Vintage vintage2, ShowImageActivity.PurchaseInfo purchaseInfo, UserVintage userVintage2) {
		this.vintage = vintage2;
		this.imageItem = purchaseInfo;
		this.userVintage = userVintage2;
	}
}

/*
 * Opens the wine page through WineOrderDialog, with the tapped image as the shared transition
 * element.
 */
package app.content;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.DaoSession;
import app.profile.UserVintageActions;

// Opens the wine page of a user vintage, from the view that was tapped.
public final class UserVintageOpener {

    /**
     * Returns without doing anything when the user vintage or the activity is null.
     */
    public static void open(UserVintage userVintage, FragmentActivity activity, View view, UserVintageActions.Listener listener) {
        if (userVintage == null || activity == null) {
            return;
        }
        WineOrderDialog dialog = new WineOrderDialog(activity);
        dialog.setVintage(userVintage);
        // Only an ImageView becomes the transition element; other views open the page without the
        // shared image animation.
        if (view instanceof ImageView) {
            dialog.imageView = (ImageView) view;
        }
        dialog.show();
    }

    // By the user vintage's server id.
    public static void openById(long id, FragmentActivity activity, View view, UserVintageActions.Listener listener) {
        // The lookup matches the server id, not the local one; when no row has it, open receives
        // null and does nothing.
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(id)).unique();
        open(userVintage, activity, view, listener);
    }
}

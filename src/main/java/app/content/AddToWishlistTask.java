/*
 * A wishlist action built from a user vintage always adds; built from a vintage, it passes the
 * caller's add flag through to WishlistAction.
 */
package app.content;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

public class AddToWishlistTask extends WishlistAction {

    public AddToWishlistTask(UserVintage userVintage) {
        super(userVintage);
        add = true;
    }

    public AddToWishlistTask(Vintage vintage, Object localLabelId, boolean add) {
        super(vintage, localLabelId, add);
    }
}

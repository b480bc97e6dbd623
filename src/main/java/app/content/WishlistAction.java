package app.content;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import java.util.Date;

import app.database.DatabaseAccess;
import app.events.UserWinesChangedEvent;
import org.greenrobot.eventbus.EventBus;

// Adds a vintage to the user's wishlist, or toggles an existing user vintage on or off it, here and on the server.
public class WishlistAction {
    public UserVintage userVintage;
    public Vintage vintage;
    public Object source;
    public boolean add;

    public WishlistAction(UserVintage userVintage) {
        this.userVintage = userVintage;
        this.add = userVintage.wishlisted_at == null;
    }

    public WishlistAction(Vintage vintage, Object source, boolean add) {
        this.vintage = vintage;
        this.source = source;
        this.add = add;
    }

    // Returns the local id of the user vintage it changed or made.
    public Long execute() {
        UserVintage uv = userVintage;
        if (uv == null) {
            uv = UserVintageCache.findByVintageId(vintage.getId());
            if (uv == null) {
                uv = UserVintageCache.createForVintageId(vintage.getId());
            }
        }
        uv.wishlisted_at = add ? new Date() : null;
        if (uv.user_id == null) {
            uv.user_id = CoreApplication.getUserId();
        }
        DatabaseAccess.userVintageDao().insertOrReplace(uv);
        // The server hears of it through the same workers as the other wishlist toggles
        if (add) AddToWishlistWorker.enqueue(uv);
        else RemoveFromWishlistWorker.enqueue(uv.local_id);
        EventBus.getDefault().post(new UserWinesChangedEvent());
        return uv.local_id;
    }
}

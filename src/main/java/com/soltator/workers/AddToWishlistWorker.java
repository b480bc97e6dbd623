/*
 * Marks a user vintage as wished for locally at once, then syncs the wish to the server.
 * enqueue(UserVintage) picks the user's own entry, stamps wishlisted_at, saves it and queues work
 * under its local id. send reloads that row, creates the user vintage on the server if it has no
 * server id yet, then calls the wishlist endpoint and puts the reply into UserVintageCache.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;
import java.util.Date;

import app.content.UserVintageCache;
import app.database.DaoSession;
import retrofit2.Response;

// Puts a user vintage on the wishlist: at once locally, then on the server, creating it there first.
public class AddToWishlistWorker extends ConnectedWorker {

    public AddToWishlistWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * There is one queue per local id, and APPEND_OR_REPLACE makes repeated wishes for the same
     * entry run one after another, not side by side.
     */
    static Operation enqueue(Long localId, Class<? extends ConnectedWorker> worker) {
        Data data = new Data.Builder().putLong("local_id", localId).build();
        return enqueue("queue_wishlist_" + localId, data, worker, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    public static Operation enqueue(UserVintage userVintage) {
        // Another user's wine (a feed item) is wished for on the user's own entry for the vintage
        if (userVintage.user_id != null && userVintage.user_id != CoreApplication.getUserId()) {
            UserVintage own = UserVintageCache.findByVintageId(userVintage.vintage_id);
            userVintage = own != null ? own : UserVintageCache.createForVintageId(userVintage.vintage_id);
        }
        // The row is stamped and saved before queuing, so send reads the wish from the database. A
        // null wishlisted_at there means there is nothing to send.
        userVintage.wishlisted_at = new Date();
        userVintage.update();
        return enqueue(userVintage.getLocal_id(), AddToWishlistWorker.class);
    }

    @Override
    protected boolean send() throws IOException {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local_id", 0));
        // true ends the work as done without retrying when the row was deleted or the wish was
        // removed in the meantime.
        if (userVintage == null || userVintage.wishlisted_at == null) {
            return true;
        }
        // A null server id means the entry does not exist on the server yet. It is created with an
        // empty body, and the new id is saved before the wishlist call, so a retry after a later
        // network error skips creating it again.
        if (userVintage.getId() == null) {
            Response<UserVintageBackend> added = api().addWine(CoreApplication.getUserId(), userVintage.getVintage_id(), new AddWineBody(null, null, null, null)).execute();
            if (!added.isSuccessful()) {
                // A refused create ends the work as failed; a network error is instead retried
                // through ConnectedWorker.
                return false;
            }
            userVintage.setId(added.body().id);
            userVintage.update();
        }
        Response<UserVintageBackend> response = api().wishlistUserVintage(userVintage.getId()).execute();
        if (response.isSuccessful()) {
            // The reply carries no local id, so it is given the row's own id before the cache
            // stores it.
            response.body().local_id = userVintage.getLocal_id();
            // A wish unchecked while this was sent stays unchecked, for the remove that follows
            response.body().wishlisted_at = DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).wishlisted_at;
            UserVintageCache.put(response.body());
        }
        return response.isSuccessful();
    }
}

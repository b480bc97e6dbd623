/*
 * enqueue clears wishlisted_at on the local row at once and queues the work through
 * AddToWishlistWorker.enqueue with this class. send later calls the server with the row's server
 * id, but only if the row still shows something to undo.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.IOException;

import app.database.DaoSession;

public class RemoveFromWishlistWorker extends ConnectedWorker {

    public RemoveFromWishlistWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Operation enqueue(Long localId) {
        // localId must name a stored row, since the loaded row is used at once.
        UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);
        userVintage.wishlisted_at = null;
        userVintage.update();
        // The local row is saved before the work is queued, so send finds wishlisted_at already
        // null.
        return AddToWishlistWorker.enqueue(localId, RemoveFromWishlistWorker.class);
    }

    @Override
    protected boolean send() throws IOException {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local_id", 0));
        // Never sent to the server, or wished for again since
        if (userVintage == null || userVintage.getId() == null || userVintage.wishlisted_at != null) {
            return true;
        }
        return api().unwishlistUserVintage(userVintage.getId()).execute().isSuccessful();
    }
}

/*
 * Handles the backend's adventure list for one user id. For the signed-in user it reuses each
 * stored row, keeping local progress and challenge state. For another user it deletes that user's
 * stored rows and builds fresh ones. Every row gets its completion percentage from the server and
 * is stored. The list is then handed to the listener, and an AdventureChangedEvent is posted.
 * Failed calls and unsuccessful or empty responses change nothing.
 */
package app.adventures;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.jsonModels.WineAdventure;

import java.util.ArrayList;
import java.util.List;

import app.adventures.events.AdventureChangedEvent;
import app.database.DaoSession;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Stores a user's adventures from the backend, keeping the signed-in user's local progress, and hands them on.
public class AdventuresCallback implements Callback<List<WineAdventure>> {
    public final AdventureManager manager;
    public final AdventureManager.Listener listener;
    public final long userId;

    public AdventuresCallback(AdventureManager manager, AdventureManager.Listener listener, long userId) {
        this.manager = manager;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<List<WineAdventure>> call, Response<List<WineAdventure>> response) {
        // An unsuccessful response or an empty body stores nothing, calls no listener and posts no
        // event.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        List<UserAdventure> loaded = new ArrayList<>();
        // Whether the list is the user's own is decided by the user id current when the response
        // arrives.
        boolean own = userId == CoreApplication.getUserId();
        // Locking the manager keeps these lookups and writes from interleaving with a listener
        // replacing the list. getUserAdventure locks the same monitor again, which Java allows.
        synchronized (manager) {
            // Another user's adventures are stored anew under that user, keyed apart from the signed-in user's
            if (!own) DaoSession.getUserAdventureDao().queryBuilder().where(UserAdventureDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            for (WineAdventure backend : response.body()) {
                UserAdventure adventure = own ? manager.getUserAdventure(backend.id) : null;
                if (adventure == null) {
                    adventure = new UserAdventure();
                    // The signed-in user's rows use the adventure id as their key; rows for other
                    // users leave it null.
                    adventure.id = own ? backend.id : null;
                    adventure.userId = userId;
                    adventure.adventure = new Adventure();
                    adventure.adventure.id = backend.id;
                    adventure.adventure.name = backend.name;
                    adventure.adventure.challenges = backend.challenges;
                    adventure.adventure.styleIds = backend.style_ids;
                    adventure.progress = new Progress();
                    // Fresh rows start as NOT_STARTED.
                    adventure.progress.status = Progress.ProgressStatus.NOT_STARTED;
                }
                // The server counts the steps done towards the goal, also for a kept row
                adventure.completedProgress = adventure.adventure.completedProgress =
                        backend.goal > 0 ? Math.min(100, backend.progress * 100 / backend.goal) : 0;
                DaoSession.getUserAdventureDao().insertOrReplace(adventure);
                loaded.add(adventure);
            }
        }
        // The listener is called outside the lock, after all rows are stored. The default listener
        // keeps the list only when it belongs to the signed-in user.
        listener.onAdventuresLoaded(loaded);
        // The own profile redraws its adventures
        EventBus.getDefault().post(new AdventureChangedEvent());
    }

    /**
     * A network failure is ignored: no listener call and no event.
     */
    @Override
    public void onFailure(Call<List<WineAdventure>> call, Throwable t) {
    }
}

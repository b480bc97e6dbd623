package app.adventures;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure;

import java.util.ArrayList;
import java.util.List;

import app.adventures.events.AdventureChangedEvent;
import app.database.DaoSession;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Stores the user's adventures from the backend, keeping local progress, and hands them on.
public class AdventuresCallback implements Callback<List<WineAdventure>> {
    public final AdventureManager manager;
    public final AdventureManager.Listener listener;

    public AdventuresCallback(AdventureManager manager, AdventureManager.Listener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<List<WineAdventure>> call, Response<List<WineAdventure>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        List<UserAdventure> loaded = new ArrayList<>();
        synchronized (manager) {
            for (WineAdventure backend : response.body()) {
                UserAdventure adventure = manager.getUserAdventure(backend.id);
                if (adventure == null) {
                    adventure = new UserAdventure();
                    adventure.id = backend.id;
                    adventure.userId = CoreApplication.getUserId();
                    adventure.adventure = new Adventure();
                    adventure.adventure.id = backend.id;
                    adventure.adventure.name = backend.name;
                    // The server counts the steps done towards the goal
                    adventure.completedProgress = adventure.adventure.completedProgress = backend.goal > 0 ? Math.min(100, backend.progress * 100 / backend.goal) : 0;
                    adventure.progress = new Progress();
                    adventure.progress.status = Progress.ProgressStatus.NOT_STARTED;
                    DaoSession.getUserAdventureDao().insertOrReplace(adventure);
                }
                loaded.add(adventure);
            }
        }
        listener.onAdventuresLoaded(loaded);
        // The own profile redraws its adventures
        EventBus.getDefault().post(new AdventureChangedEvent());
    }

    @Override
    public void onFailure(Call<List<WineAdventure>> call, Throwable t) {
    }
}

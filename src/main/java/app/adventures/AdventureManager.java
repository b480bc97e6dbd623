package app.adventures;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.jsonModels.WineAdventure;

import java.util.ArrayList;
import java.util.List;

import app.config.AppFlags;
import app.database.DaoSession;

// The signed-in user's wine adventures and their progress.
public class AdventureManager {
    public static AdventureManager instance;
    public final List<UserAdventure> adventures = new ArrayList<>();
    public final List<UserAdventure> items = adventures;

    public interface Listener {
        default void onAdventuresLoaded(List<UserAdventure> loaded) {
            AdventureManager manager = getInstance();
            synchronized (manager) {
                manager.adventures.clear();
                manager.adventures.addAll(loaded);
            }
        }
    }

    public static synchronized AdventureManager getInstance() {
        if (instance == null) {
            instance = new AdventureManager();
        }
        return instance;
    }

    // Adventures need the backend.
    public static boolean isEnabled() {
        return AppFlags.isEnabled();
    }

    public static boolean isActive() {
        AdventureManager manager = getInstance();
        synchronized (manager) {
            for (UserAdventure adventure : manager.adventures) {
                if (isInProgress(adventure)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNew(UserAdventure adventure) {
        return adventure.progress == null || adventure.progress.status == null
                || Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status);
    }

    public static boolean isCompleted(UserAdventure adventure) {
        return adventure.completedProgress != null && adventure.completedProgress >= 100;
    }

    public static boolean isInProgress(UserAdventure adventure) {
        return !isCompleted(adventure) && (adventure.progress != null && Progress.ProgressStatus.STARTED.equals(adventure.progress.status)
                || adventure.completedProgress != null && adventure.completedProgress > 0);
    }

    public List<UserAdventure> filterCompleted(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure adventure : list) {
            if (isCompleted(adventure)) {
                result.add(adventure);
            }
        }
        return result;
    }

    public List<UserAdventure> filterOpen(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure adventure : list) {
            if (!isCompleted(adventure)) {
                result.add(adventure);
            }
        }
        return result;
    }

    public synchronized UserAdventure getUserAdventure(Long adventureId) {
        for (UserAdventure adventure : adventures) {
            if (adventure.adventure != null && adventure.adventure.id.equals(adventureId)) {
                return adventure;
            }
        }
        List<UserAdventure> stored = DaoSession.getUserAdventureDao().queryBuilder()
                .where(UserAdventureDao.Properties.UserId.eq(CoreApplication.getUserId())).list();
        for (UserAdventure adventure : stored) {
            if (adventure.getAdventure() != null && adventure.getAdventure().id.equals(adventureId)) {
                return adventure;
            }
        }
        return null;
    }

    public void startAdventure(UserAdventure adventure) {
        setStatus(adventure, Progress.ProgressStatus.STARTED);
    }

    // A completed challenge moves the adventure on; it is kept locally.
    public void saveProgress(UserAdventure adventure, WineAdventure.ProgressBackend progress) {
        if (adventure != null) {
            setStatus(adventure, Progress.ProgressStatus.STARTED);
        }
    }

    public void setStatus(UserAdventure adventure, Progress.ProgressStatus status) {
        if (adventure.progress == null) {
            adventure.progress = new Progress();
        }
        adventure.progress.status = status;
        DaoSession.getUserAdventureDao().insertOrReplace(adventure);
    }
}

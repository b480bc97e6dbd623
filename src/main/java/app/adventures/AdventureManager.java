/*
 * Keeps the signed-in user's UserAdventure rows in memory inside a lazily created singleton. Code
 * that reads or replaces the list locks the singleton's monitor. Listener.onAdventuresLoaded
 * replaces the list, and the status checks and challenge lookups read it. Status comes from
 * progress.status and from completedProgress, a percentage where 100 or more means completed.
 * Every status change goes through setStatus, which writes the row back through the DAO. Badges
 * that have been shown are recorded in shared preferences.
 */
package app.adventures;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.jsonModels.WineAdventure;

import android.content.SharedPreferences;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.Pair2;

import app.config.AppFlags;
import app.database.DaoSession;

// The signed-in user's wine adventures and their progress.
public class AdventureManager {
    /**
     * Created on the first getInstance call.
     */
    public static AdventureManager instance;
    public final List<UserAdventure> adventures = new ArrayList<>();
    /**
     * items is the same list object as adventures, not a copy, so a change through one shows in
     * the other.
     */
    public final List<UserAdventure> items = adventures;

    public interface Listener {
        /**
         * Implementers inherit this method. It locks the singleton manager, not the listener.
         */
        default void onAdventuresLoaded(List<UserAdventure> loaded) {
            AdventureManager manager = getInstance();
            synchronized (manager) {
                // Another user's adventures stay that user's, and no list empties the signed-in user's
                if (loaded.isEmpty() || loaded.get(0).userId != CoreApplication.getUserId()) return;
                // The list is cleared and refilled inside the lock, so readers that lock the
                // manager never see it half filled.
                manager.adventures.clear();
                manager.adventures.addAll(loaded);
            }
        }
    }

    /**
     * A static synchronized method locks the class, so concurrent first calls create only one
     * instance.
     */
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

    /**
     * True as soon as any held adventure is in progress; an empty list gives false.
     */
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
        // Missing progress, a missing status and NOT_STARTED all count as new.
        return adventure.progress == null || adventure.progress.status == null
                || Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status);
    }

    public static boolean isCompleted(UserAdventure adventure) {
        // A null completedProgress is not completed, and 100 or more is completed.
        return adventure.completedProgress != null && adventure.completedProgress >= 100;
    }

    public static boolean isInProgress(UserAdventure adventure) {
        // For example, with completedProgress 40 and status NOT_STARTED, the adventure is not
        // completed and 40 is above 0, so it counts as in progress. With completedProgress 100 it
        // is never in progress, whatever the status.
        return !isCompleted(adventure) && (adventure.progress != null && Progress.ProgressStatus.STARTED.equals(adventure.progress.status)
                || adventure.completedProgress != null && adventure.completedProgress > 0);
    }

    /**
     * Returns a new list and leaves the input unchanged. It takes no lock, so callers pass a list
     * they own.
     */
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

    /**
     * Looks in memory first, then in the stored rows of the signed-in user, and returns null when
     * neither holds the adventure.
     */
    public synchronized UserAdventure getUserAdventure(Long adventureId) {
        for (UserAdventure adventure : adventures) {
            if (adventure.adventure != null && adventure.adventure.id.equals(adventureId)) {
                return adventure;
            }
        }
        // The query filters on the current user id, so rows stored for other users never match.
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

    // A completed challenge, by its id, is completed in the adventure too and moves it on; it is kept locally.
    public void saveProgress(UserAdventure adventure, WineAdventure.ProgressBackend progress) {
        // A null adventure is ignored. Otherwise adventure.adventure and its challenges must be
        // present, or the loop throws NullPointerException.
        if (adventure != null) {
            for (Challenge challenge : adventure.adventure.challenges) {
                // Every challenge whose id equals the progress value is stamped with the current
                // time, including duplicates.
                if (challenge.id.equals(progress.progress)) challenge.completedDate = new java.util.Date();
            }
            // setStatus also persists the stamped challenges, since the whole row is written.
            setStatus(adventure, Progress.ProgressStatus.STARTED);
        }
    }

    // A step the user took, such as a vote, becomes the adventure's status
    public void updateProgress(UserAdventure adventure, WineAdventure.ProgressBackend progress) {
        // Only a ProgressStatus value changes the status; any other progress value is ignored.
        if (adventure != null && progress.progress instanceof Progress.ProgressStatus) {
            setStatus(adventure, (Progress.ProgressStatus) progress.progress);
        }
    }

    // The open challenges that the action on the user's wine counts for
    public ArrayList<Pair2<UserAdventure, Challenge>> findChallenges(UserVintage userVintage, Challenge.Action action) {
        // A null userVintage is passed on as null, which gives an empty result.
        return findAdventures(userVintage == null ? null : userVintage.getLocal_vintage(), action);
    }

    // The open challenges of the adventures in progress whose styles hold the vintage's wine, that the action counts for
    public ArrayList<Pair2<UserAdventure, Challenge>> findAdventures(Vintage vintage, Challenge.Action action) {
        ArrayList<Pair2<UserAdventure, Challenge>> found = new ArrayList<>();
        Wine wine = vintage == null ? null : vintage.getLocal_wine();
        // Without a wine, an empty list is returned before any lock is taken.
        if (wine == null) return found;
        synchronized (this) {
            for (UserAdventure adventure : adventures) {
                // Skips adventures that are not in progress, that lack the adventure, challenges
                // or style ids, or whose style ids do not include the wine's style.
                if (!isInProgress(adventure) || adventure.adventure == null || adventure.adventure.challenges == null
                        || adventure.adventure.styleIds == null || !adventure.adventure.styleIds.contains(wine.style_id))
                    continue;
                for (Challenge challenge : adventure.adventure.challenges) {
                    // Only uncompleted challenges with the same action are matched, one pair per
                    // challenge, so an adventure with two matching challenges appears twice.
                    if (challenge.completedDate == null && action.equals(challenge.action)) found.add(new Pair2<>(adventure, challenge));
                }
            }
        }
        return found;
    }

    // The badges of the completed adventures
    public List<Adventure> getUnlockedTags(List<UserAdventure> list) {
        List<Adventure> tags = new ArrayList<>();
        // Only completed adventures that also have an adventure object contribute a badge.
        for (UserAdventure adventure : filterCompleted(list)) {
            if (adventure.adventure != null) tags.add(adventure.adventure);
        }
        return tags;
    }

    // Unlocked badges the user has not been shown yet; each counts as shown from then on
    public List<Adventure> getNotViewedUnlockedTags(List<UserAdventure> list) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The set is copied because the set returned by getStringSet must not be modified in
        // place.
        Set<String> viewed = new HashSet<>(preferences.getStringSet("viewed_adventure_tags", new HashSet<>()));
        List<Adventure> tags = new ArrayList<>();
        for (Adventure tag : getUnlockedTags(list)) {
            // Set.add returns false for an id already recorded, so a badge is returned only the
            // first time, even when it repeats within one call.
            if (viewed.add(String.valueOf(tag.id))) tags.add(tag);
        }
        // The set is saved even when nothing new was added. apply writes asynchronously.
        preferences.edit().putStringSet("viewed_adventure_tags", viewed).apply();
        return tags;
    }

    public void setStatus(UserAdventure adventure, Progress.ProgressStatus status) {
        // A Progress is created when missing, so the status can always be set.
        if (adventure.progress == null) {
            adventure.progress = new Progress();
        }
        adventure.progress.status = status;
        // insertOrReplace writes the whole row and replaces any row with the same key.
        DaoSession.getUserAdventureDao().insertOrReplace(adventure);
    }
}

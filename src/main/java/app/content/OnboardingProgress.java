/*
 * Tracks the profile onboarding checklists. ProgressSteps gives the steps of each checklist,
 * isDone checks one step, and completedCount and getCompletedItems walk a checklist through isDone
 * to count or name the finished steps. A step is judged by registration, by stored rows (label
 * scans, rated or wishlisted vintages, comparisons, follows) or, for every other step, by a
 * shared-preference flag. Nothing is cached, so each call queries again and reflects the current
 * database.
 */
package app.content;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.AppFlags;
import app.content.ProfileOnboarding.PageKind;
import app.database.DaoSession;

// The profile's onboarding checklists and which of their steps the user has done.
public final class OnboardingProgress {
    // The level-up checklist follows the basic one once that is done.
    public static boolean levelUpEnabled = true;

    /**
     * The two checklists; label holds a readable name for each.
     */
    public enum OnboardingType {
        BASIC("Basic"), LEVEL_UP("Level up");

        public final String label;

        OnboardingType(String label) {
            this.label = label;
        }
    }

    public static final class ProgressSteps {

        /**
         * Returns a new list on every call, so callers may change it. BASIC has five steps and
         * LEVEL_UP has four. Any other value, including null, gets an empty list.
         */
        public static ArrayList<PageKind> forType(OnboardingType type) {
            if (type == OnboardingType.BASIC) {
                return new ArrayList<>(Arrays.asList(PageKind.CREATE_PROFILE, PageKind.SCAN_LABEL, PageKind.SEARCH_WINE, PageKind.RATE_WINE, PageKind.SET_PREF));
            }
            if (type == OnboardingType.LEVEL_UP) {
                return new ArrayList<>(Arrays.asList(PageKind.SCAN_LIST, PageKind.COMPARE_WINES, PageKind.FOLLOW_USER, PageKind.WISHLIST_WINE));
            }
            return new ArrayList<>();
        }
    }

    // Steps without data of their own count as done once "onboarding <step>" is set.
    public static boolean isDone(PageKind kind) {
        // Only the rating and wishlist queries filter by this user; the other counts cover every
        // row of their tables.
        long userId = CoreApplication.getUserId();
        switch (kind) {
            case CREATE_PROFILE:
                return AppFlags.isRegistered();
            case SCAN_LABEL:
                return DaoSession.getLabelScanDao().count() > 0;
            case RATE_WINE:
                // A vintage counts as rated when this user's row for it has a review id.
                return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId),
                        UserVintageDao.Properties.Review_id.isNotNull()).count() > 0;
            case WISHLIST_WINE:
                return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull()).count() > 0;
            case COMPARE_WINES:
                return DaoSession.getQuickCompareDao().count() > 0;
            case FOLLOW_USER:
                return DaoSession.getUserRelationshipDao().queryBuilder()
                        .where(UserRelationshipDao.Properties.Is_followed_by_me.eq(true)).count() > 0;
            default:
                SharedPreferences prefs = CoreApplication.instance.getPreferences();
                // The key is built from the enum name, for example "onboarding SET_PREF", so
                // renaming a constant loses the progress stored under the old name.
                return prefs.getBoolean("onboarding " + kind.name(), false);
        }
    }

    /**
     * Runs the check of every step once per call; for BASIC with only registration and one label
     * scan done, it returns 2.
     */
    public static int completedCount(OnboardingType type) {
        int count = 0;
        for (PageKind kind : ProgressSteps.forType(type)) {
            if (isDone(kind)) {
                count++;
            }
        }
        return count;
    }

    // The done steps as one comma-separated text, for analytics.
    public static String getCompletedItems(OnboardingType type) {
        StringBuilder items = new StringBuilder();
        for (PageKind kind : ProgressSteps.forType(type)) {
            if (isDone(kind)) {
                // A comma goes before every name except the first, giving for example
                // "CREATE_PROFILE,SCAN_LABEL"; when no step is done the result is an empty string.
                items.append(items.length() > 0 ? "," : "").append(kind.name());
            }
        }
        return items.toString();
    }
}

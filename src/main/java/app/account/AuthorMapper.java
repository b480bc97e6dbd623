/*
 * Finds the signed-in user by the application's user id in the local user DAO and compares other
 * ids against that id. An id of zero counts as logged out. Backend users are written to the DAO
 * with insertOrReplace and returned as the same object, so callers get back what was stored.
 * UserLiveData starts out holding a user stored this way.
 */
package app.account;

import androidx.lifecycle.LiveData;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.content.OnboardingProgress;
import app.database.DaoSession;

/**
 * The signed-in user, and users from the backend stored as local users.
 */
public class AuthorMapper {

    public static User getCurrentUser() {
        return DaoSession.getUserDao().load(CoreApplication.getUserId());
    }

    public static User getCurrent() {
        return getCurrentUser();
    }

    public static User getInstance() {
        return getCurrentUser();
    }

    public static String getAuthor() {
        // The id is turned into its decimal text, so 42 becomes "42".
        return String.valueOf(CoreApplication.getUserId());
    }

    public static boolean levelUpEnabled() {
        return OnboardingProgress.levelUpEnabled;
    }

    public static boolean isLoggedIn() {
        return CoreApplication.getUserId() != 0;
    }

    public static boolean isCurrentUser(Long userId) {
        // A null id returns false before the comparison is reached.
        return userId != null && userId == CoreApplication.getUserId();
    }

    public static boolean isOwnProfile(Long userId) {
        return isCurrentUser(userId);
    }

    public static boolean isOwnUser(User user) {
        return user != null && isCurrentUser(user.getId());
    }

    public static User fromUserBackend(UserBackend userBackend) {
        // Any stored user with the same key is replaced. The backend object itself is what is
        // stored and returned.
        DaoSession.getUserDao().insertOrReplace(userBackend);
        return userBackend;
    }

    public static User map(UserBackend userBackend) {
        return fromUserBackend(userBackend);
    }

    public static User toUser(UserBackend userBackend) {
        return fromUserBackend(userBackend);
    }

    public static class UserLiveData extends LiveData<User> {
        public UserLiveData(UserBackend userBackend) {
            // The user is stored while the LiveData is being built, because the stored object
            // becomes its first value.
            super(fromUserBackend(userBackend));
        }

        @Override
        public void postValue(User value) {
            super.postValue(value);
        }
    }
}

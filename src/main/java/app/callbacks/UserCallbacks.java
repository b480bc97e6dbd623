/*
 * Notifies about user-list changes: count updates, removed friends, deleted users, refreshes, a
 * loaded UserBackend and a selected UsersFbFriends entry.
 */
package app.callbacks;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

public interface UserCallbacks {
    void onCountChanged(int usersCount);

    void onFriendRemoved(Long userId);

    void onRefreshed();

    void onUserDeleted(Long deletedUserId);

    void onUserLoaded(UserBackend user);

    void onFbFriendSelected(UsersFbFriends user);
}

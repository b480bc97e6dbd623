/*
 * Compares two snapshots of user items for DiffUtil. Rows match by user id, and a matched row
 * counts as unchanged only when its alias, ratings count and followers count are all equal. The
 * old list may be null, counting as empty, so a first load reports every row as inserted. The new
 * list must not be null.
 */
package app.profile.sections;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class UserDiffCallback extends DiffUtil.Callback {

    public final UserListAdapter adapter;
    public final List<UserListAdapter.UserItem> oldUsers;
    public final List<UserListAdapter.UserItem> newUsers;

    public UserDiffCallback(UserListAdapter adapter, List<UserListAdapter.UserItem> oldUsers, List<UserListAdapter.UserItem> newUsers) {
        this.adapter = adapter;
        this.oldUsers = oldUsers;
        this.newUsers = newUsers;
    }

    @Override
    public int getOldListSize() {
        // A null old list counts as empty; with 0 old rows and 5 new ones, DiffUtil reports 5
        // insertions.
        return oldUsers == null ? 0 : oldUsers.size();
    }

    @Override
    public int getNewListSize() {
        return newUsers.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Objects.equals treats two null ids as the same user.
        return Objects.equals(oldUsers.get(oldPosition).getId(), newUsers.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        UserListAdapter.UserItem a = oldUsers.get(oldPosition), b = newUsers.get(newPosition);
        // Only these three fields decide whether a matched row is redrawn; a change in any other
        // field alone reports no change.
        return Objects.equals(a.getAlias(), b.getAlias()) && a.getRatingsCount() == b.getRatingsCount()
                && a.getFollowersCount() == b.getFollowersCount();
    }
}

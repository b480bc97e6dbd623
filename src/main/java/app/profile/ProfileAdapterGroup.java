/*
 * Builds the profile screen's list from seven section adapters in a fixed order and keeps a
 * ProfileResultsAdapter in step with the user rows. setItems turns found users into row wrappers,
 * refills profileResults, then hands the rows to setUsers, which either diffs them against the old
 * list or appends them. The set*Visible methods only toggle single sections through show and hide.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.adapters.CompositeAdapter;
import app.profile.sections.BasicSectionAdapter;
import app.profile.sections.EmptySectionAdapter;
import app.profile.sections.FooterSectionAdapter;
import app.profile.sections.HeaderSectionAdapter;
import app.profile.sections.LevelSectionAdapter;
import app.profile.sections.ListSectionAdapter;
import app.profile.sections.UserDiffCallback;
import app.profile.sections.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

import adapters.UserRowItem;
import app.friends.ProfileResultsAdapter;
import sections.ItemAdapter;

public class ProfileAdapterGroup extends CompositeAdapter {

    public ListSectionAdapter listAdapter;
    public BasicSectionAdapter basicAdapter;
    public LevelSectionAdapter levelAdapter;
    public UserListAdapter userListAdapter;
    public EmptySectionAdapter emptyAdapter;
    public FooterSectionAdapter footerAdapter;
    public HeaderSectionAdapter headerAdapter;
    // The found users as profiles, for follow-all and unfollow-all; this list shows them.
    public final ProfileResultsAdapter profileResults;

    public ProfileAdapterGroup(FragmentActivity activity, Fragment parentFragment) {
        profileResults = new ProfileResultsAdapter(activity);
        // Gives the results adapter a link back to this group.
        profileResults.listAdapter = this;
        // The adds run header, empty, basic, level, list, user list, footer; this is the order in
        // which the sections sit in adapters.
        headerAdapter = new HeaderSectionAdapter(this, activity, false);
        adapters.add(headerAdapter);
        emptyAdapter = new EmptySectionAdapter(this, activity, false);
        adapters.add(emptyAdapter);
        basicAdapter = new BasicSectionAdapter(this, activity, parentFragment, false);
        adapters.add(basicAdapter);
        levelAdapter = new LevelSectionAdapter(this, activity, false);
        adapters.add(levelAdapter);
        listAdapter = new ListSectionAdapter(this, activity, false);
        adapters.add(listAdapter);
        userListAdapter = new UserListAdapter(this, activity);
        adapters.add(userListAdapter);
        footerAdapter = new FooterSectionAdapter(this, activity, false);
        adapters.add(footerAdapter);
    }

    // Replaces the users with a diffed update, or appends them to the current list.
    public void setUsers(List<UserListAdapter.UserItem> users, boolean animate) {
        // Animated mode swaps in the new list and dispatches only the differences, while the other
        // mode keeps the current list object and grows it.
        if (animate) {
            // The old list must be captured before the swap, or the diff would compare the new
            // list with itself.
            List<UserListAdapter.UserItem> oldUsers = userListAdapter.users;
            userListAdapter.users = users;
            // Passing true lets the diff report moves, so a user whose position changed animates
            // as a move rather than a remove plus insert.
            DiffUtil.calculateDiff(new UserDiffCallback(userListAdapter, oldUsers, users), true)
                    .dispatchUpdatesTo(userListAdapter.updateCallback);
        } else {
            userListAdapter.users.addAll(users);
            // Appending gives no per-item ranges, so the whole composite is refreshed.
            userListAdapter.parentAdapter.notifyDataSetChanged();
        }
    }

    // Shows the found users' rows in place of the current ones; the footer stays while more can load.
    public void setItems(List<ItemAdapter.Item> items, boolean hasMore) {
        // Every item must be a UserRowItem, or the casts below throw ClassCastException.
        List<UserListAdapter.UserItem> users = new ArrayList<>();
        // Cleared first so profileResults holds exactly this batch, matching the rows passed to
        // setUsers.
        profileResults.items.clear();
        for (ItemAdapter.Item item : items) {
            users.add(new UserInfoProvider(this, ((UserRowItem) item).user));
            profileResults.items.add(new ProfileResultsAdapter.ProfileItem(((UserRowItem) item).user));
        }
        setUsers(users, true);
        if (hasMore) footerAdapter.show(); else footerAdapter.hide();
    }

    /**
     * Empties the current list in place, so a later animated setUsers diffs against an empty old
     * list and reports every user as an insert.
     */
    public void clearUsers() {
        List<UserListAdapter.UserItem> users = userListAdapter.users;
        if (users != null) {
            users.clear();
            userListAdapter.parentAdapter.notifyDataSetChanged();
        }
    }

    public void setBasicVisible(boolean visible) {
        if(visible) {
            basicAdapter.show();
        } else {
            basicAdapter.hide();
        }
    }

    public void setEmptyVisible(boolean visible) {
        if(visible) {
            emptyAdapter.show();
        } else {
            emptyAdapter.hide();
        }
    }

    public void setLevelVisible(boolean visible) {
        if(visible) {
            levelAdapter.show();
        } else {
            levelAdapter.hide();
        }
    }

    public void setListVisible(boolean visible) {
        if(visible) {
            listAdapter.show();
        } else {
            listAdapter.hide();
        }
    }
}

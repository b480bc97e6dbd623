/*
 * Forwards request and search callbacks to one activity, with type choosing the action: type 4
 * loads Facebook friends after a successful request, and type 5 passes each query to the friends
 * fragment. Other types do nothing.
 */
package tasks;

import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FindFriendsActivity;

import app.content.RequestExecutor;
import app.content.SearchQueryHandler;

/**
 * Both callbacks check type, so a task built for one activity ignores the callback meant for the
 * other.
 */
public final class ActivityTask implements RequestExecutor.RequestCallback, SearchQueryHandler.Callback {
    public final Object activity;
    public final int type;

    public ActivityTask(Object activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        if (type == 4) {
            ((FacebookFriendsActivity) activity).loadFacebookFriends();
        }
    }

    // The fragment itself tells a search within the selected source from a search of all users.
    @Override
    public void onQuery(String query, boolean sourceSelected) {
        if (type == 5) {
            ((FindFriendsActivity) activity).friendsFragment.onQueryTextChange(query);
        }
    }
}

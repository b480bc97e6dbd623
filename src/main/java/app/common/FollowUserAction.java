/*
 * Once the follow request succeeds, marks the local relationship as follow-requested and queues a
 * SendFriendActionWorker job with the REQUESTED action for the profile's id.
 */
package app.common;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import app.content.RequestExecutor;
import app.friends.ProfileResultsAdapter;

// Asks to follow a user whose profile needs approval: the request stays pending until accepted.
public class FollowUserAction implements RequestExecutor.RequestCallback {
    public final UserRelationship relationship;
    public final ProfileResultsAdapter.ProfileItem profileItem;
    public final int kind;

    public FollowUserAction(UserRelationship relationship, ProfileResultsAdapter.ProfileItem profileItem, int kind) {
        this.relationship = relationship;
        this.profileItem = profileItem;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        // A null relationship only skips the local flag; the worker is still queued, and
        // profileItem must be non-null.
        if (relationship != null) {
            relationship.setFollow_requested(true);
        }
        SendFriendActionWorker.enqueue(profileItem.getId(), SendFriendActionWorker.Action.REQUESTED);
    }
}

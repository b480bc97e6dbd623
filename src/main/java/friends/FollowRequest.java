package friends;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

// A tap on a friend's follow button
public class FollowRequest {
    public final UsersFbFriends friend;

    public FollowRequest(UsersFbFriends friend) {
        this.friend = friend;
    }
}

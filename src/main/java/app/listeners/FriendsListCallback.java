package app.listeners;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Shows a page of friends in FriendsListActivity. An error response or failure shows flipper child
 * 3 instead.
 */
public class FriendsListCallback implements ApiCallback<List<UserBackend>> {
   public final FriendsListActivity activity;

   public FriendsListCallback(FriendsListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(ApiCall<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
      if (response.isSuccessful()) {
         // A successful response is assumed to carry a non-null body.
         List<UserBackend> friends = response.body;
         boolean hasMore;
         // a full page of 50 means more friends may follow
         if (friends.size() >= 50) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         // Example: 50 friends sets hasMore, 49 clears it.
         this.activity.hasMore = hasMore;
         FriendsListActivity.showFriends(this.activity, friends, true);
      } else {
         this.activity.viewFlipper.setDisplayedChild(3);
      }

   }

   @Override
   public void onFailure(ApiCall<List<UserBackend>> call, Throwable error) {
      this.activity.viewFlipper.setDisplayedChild(3);
   }
}

/*
 * Receives a page of friends from a Retrofit call and hands it to the friends list screen,
 * recording whether another page may exist. An unsuccessful response and a transport failure both
 * switch the screen's flipper to child 3.
 */
package app.listeners;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsListCallback implements Callback<List<UserBackend>> {
   public final FriendsListActivity activity;

   public FriendsListCallback(FriendsListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
      if (response.isSuccessful()) {
         List<UserBackend> friends = response.body();
         boolean hasMore;
         // a full page of 50 means more friends may follow
         if (friends.size() >= 50) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         this.activity.hasMore = hasMore;
         FriendsListActivity.showFriends(this.activity, friends, true);
      } else {
         this.activity.viewFlipper.setDisplayedChild(3);
      }

   }

   @Override
   public void onFailure(Call<List<UserBackend>> call, Throwable error) {
      this.activity.viewFlipper.setDisplayedChild(3);
   }
}

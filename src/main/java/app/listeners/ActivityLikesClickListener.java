/*
 * Starts the comment feed screen for the activity item held by the review backend when a view is
 * clicked. It passes the item's id and its like count under the keys activity_id and total_likes.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public class ActivityLikesClickListener implements View.OnClickListener {
   public final WineListResultActivity activity;
   public final ReviewBackend backend;

   public ActivityLikesClickListener(WineListResultActivity activity, ReviewBackend backend) {
      this.activity = activity;
      this.backend = backend;
   }

   @Override
   public void onClick(View view) {
      WineListResultActivity resultActivity = this.activity;
      // The item is read at click time rather than at construction, so the values come from
      // whatever the backend holds when the view is tapped.
      ActivityItemBase item = this.backend.activity;
      long activityId = item.id;
      ActivityStatistics statistics = item.statistics;
      int likesCount;
      // Items without statistics report zero likes instead of dereferencing null.
      if (statistics != null) {
         likesCount = statistics.getLikes_count();
      } else {
         likesCount = 0;
      }

      Intent intent = new Intent(resultActivity, CommentFeedActivity.class);
      intent.putExtra("activity_id", activityId);
      intent.putExtra("total_likes", likesCount);
      resultActivity.startActivity(intent);
   }
}

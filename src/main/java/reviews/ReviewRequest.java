/*
 * Acts once the like request succeeds, reading the check box's new state. With no network it
 * undoes the user's tap; otherwise it queues a like or unlike worker for the review's activity.
 */
package reviews;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.config.AppFlags;
import app.content.RequestExecutor;

// Likes or unlikes a review as its check box says; offline, the box flips back
public class ReviewRequest implements RequestExecutor.RequestCallback {
    public final ReviewHolder holder;
    public final View view;
    public final Review review;

    public ReviewRequest(ReviewHolder holder, View view, Review review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        // The box already shows the user's new choice, so checked means like.
        boolean liked = holder.bindings.checkBox.isChecked();
        if (!AppFlags.isNetworkAvailable()) {
            // Flipping the box back restores the state it showed before the tap.
            holder.bindings.checkBox.setChecked(!liked);
        } else if (liked) {
            ActivityLikeWorker.enqueue(review.getActivityId());
        } else {
            ActivityUnlikeWorker.enqueue(review.getActivityId(), null);
        }
    }
}

/*
 * Acts when a request succeeds by reading the tapped view as a check box. Offline, it reverts the
 * box. Online, it queues a like worker or an unlike worker with the review's activity id,
 * depending on the box's new state.
 */
package app.actions;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.config.AppFlags;
import app.content.RequestExecutor;

// Likes or unlikes a review as the tapped box says; offline, the box flips back.
public class ReviewActionRequest implements RequestExecutor.RequestCallback {
    public final Object holder;
    public final View view;
    public final ReviewBackend review;

    public ReviewActionRequest(Object holder, View view, ReviewBackend review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        // The view must be a CompoundButton, or this cast throws ClassCastException.
        CompoundButton box = (CompoundButton) view;
        boolean liked = box.isChecked();
        if (!AppFlags.isNetworkAvailable()) {
            // No worker is queued in this case, so the box is set back to the state it had before
            // the tap.
            box.setChecked(!liked);
        } else if (liked) {
            ActivityLikeWorker.enqueue(review.getActivityId());
        } else {
            ActivityUnlikeWorker.enqueue(review.getActivityId(), null);
        }
    }
}

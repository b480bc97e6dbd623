/*
 * Marks the details screen's enter transition as ended through its shared flag, then detaches
 * itself so a later run of the same transition does not set it again.
 */
package ui;

import android.transition.Transition;
import android.transition.TransitionListenerAdapter;

import com.soltator.activities.TopListsDetailsActivity;

public class EnterTransitionListener extends TransitionListenerAdapter {
    public final TopListsDetailsActivity activity;

    public EnterTransitionListener(TopListsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        activity.enterTransitionReady.set(true);
        transition.removeListener(this);
    }
}

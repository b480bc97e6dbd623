package animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

import transitions.SceneTransition;

// Once the screen has scrolled back to the top, the transition's view group shows through it
public class ScrollAnimatorListener extends AnimatorListenerAdapter {

    public final FlurpActivity activity;
    public final SceneTransition transition;

    public ScrollAnimatorListener(FlurpActivity activity, SceneTransition transition) {
        this.activity = activity;
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) return;
        transition.begin();
        transition.root.setVisibility(View.VISIBLE);
    }
}

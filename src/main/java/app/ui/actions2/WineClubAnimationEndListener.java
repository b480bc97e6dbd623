/*
 * Animator listener for the wine club presentation. When the animation ends, it shows the next
 * button, hides the animated view and clears its click listener, then clicks next in code.
 */
package app.ui.actions2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.elbevik.activities.WineClubPresentationActivity;

public class WineClubAnimationEndListener extends AnimatorListenerAdapter {
    public final WineClubPresentationActivity activity;
    public final View view;

    public WineClubAnimationEndListener(WineClubPresentationActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.nextButton.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
        // performClick runs the next button's own click listener as if the user had tapped it. It
        // comes after the button is made visible.
        activity.binding.nextButton.performClick();
    }
}

package com.stripe.android;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.views.TextUtils;

import app.content.TopListRepository;

import soltator.web.app.R;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class TopListAndRatingObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public TopListAndRatingObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 9: {
                // A linked list that is not stored: kept and shown as a stored one; an unknown one closes the screen.
                // Only the first answer counts: the list is fetched again when it has no image.
                TopListsDetailsActivity activity = (TopListsDetailsActivity) target;
                activity.viewModel.topListData.removeObserver(this);
                if (value == null) {
                    activity.finish();
                    return;
                }
                TopList topList = TopListRepository.saveTopList((TopListBackend) value);
                activity.fragment = TopListsDetailsFragment.newInstance(topList.getId(), "RedirectActivity", 1);
                activity.getSupportFragmentManager().beginTransaction().add(activity.binding.llForParantLayout.getId(), activity.fragment).commit();
                activity.setTitle(topList.getName());
                activity.bindTopList(topList);
                return;
            }
            case 10:
                // The chip shows the rating once there is one, and the review moves on from its rating step to the note
                if (value != null) {
                    ((Chip) ((DecimalReviewFragment) target).binding.rating).setText(TextUtils.getRatingString(((Float) value).floatValue()));
                    ((androidx.constraintlayout.motion.widget.MotionLayout) ((DecimalReviewFragment) target).binding.motionLayout).transitionToState(R.id.state_collapsed);
                }
                return;
            default:
        }
    }
}

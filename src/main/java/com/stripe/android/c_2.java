package com.stripe.android;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.views.TextUtils;

import soltator.web.app.R;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class c_2 implements Observer<Object> {
    public final Object target;

    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 9:
                if (value != null) {
                    ((TopListsDetailsActivity) target).bindTopList((TopList) value);
                }
                return;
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

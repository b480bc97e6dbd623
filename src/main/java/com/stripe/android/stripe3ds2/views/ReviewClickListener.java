/*
 * Dispatches clicks by type: launching the camera outside the wine-list flow, opening sort and
 * filter, expanding or collapsing a top list description, returning a review to its rating state,
 * opening the review for a scanned wine, closing a deal screen, and finding friends through
 * facebook. openReview is a static helper used by type 22 and by ForwardingClickListener's type
 * 27. It reads the stored review to pass its rating along.
 */
package com.stripe.android.stripe3ds2.views;

import android.content.Intent;
import android.view.View;

import activityfeed.OnboardingAdapter;

import app.database.DaoSession;

import camera.CaptureSession;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.UserScanFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;

import java.util.HashMap;

import soltator.web.app.R;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class ReviewClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    public ReviewClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3: {
                BaseFragmentActivity activity = (BaseFragmentActivity) target;
                // The menu closes, then "WineList" is set to "false" in the shared capture params
                // before launchCamera, the opposite of FriendsClickListener's type 1.
                activity.floatingActionMenu.close(true);
                ((HashMap) CaptureSession.params).put("WineList", "false");
                activity.launchCamera(view);
                return;
            }
            case 4:
            {
                // The choice comes back under request code 700.
                BaseWineListActivity activity = (BaseWineListActivity) target;
                Intent intent = new Intent(activity, SortAndFilterActivity.class);
                // The current selection and blended flag are sent under "selection" and "blended"
                // for the filter screen.
                intent.putExtra("selection", activity.filterViewModel.selection);
                intent.putExtra("blended", activity.filterViewModel.blended);
                activity.startActivityForResult(intent, 700);
                return;
            }
            case 12: {
                // The description toggles between its first lines and the whole text.
                TopListsDetailsActivity activity = (TopListsDetailsActivity) target;
                android.widget.TextView description = activity.binding.winetipslistHeader.txtDescription;
                // Integer.MAX_VALUE marks the expanded state: expanded goes to 3 lines, and any
                // other limit goes to unlimited. So a view starting at 5 lines expands on the
                // first tap.
                description.setMaxLines(description.getMaxLines() == Integer.MAX_VALUE ? 3 : Integer.MAX_VALUE);
                return;
            }
            case 18:
                // Back to the rating step of the review.
                ((androidx.constraintlayout.motion.widget.MotionLayout) ((DecimalReviewFragment) target).binding.motionLayout).transitionToState(R.id.state_rating);
                return;
            case 22:
                openReview((UserScanFragment) target);
                return;
            case 23: {
                DealSubscribeFragment fragment = (DealSubscribeFragment) target;
                // Finishes the hosting activity with its transition, not just the fragment.
                fragment.getActivity().supportFinishAfterTransition();
                return;
            }
            case 24:
                ((OnboardingAdapter) target).launchFindFriends("facebook");
                return;
            default:
        }
    }

    // The review screen for the scanned wine, where it is rated or its review is shown.
    public static void openReview(UserScanFragment fragment) {
        Intent intent = new Intent();
        // The review screen is named by a class-name string, so the compiler does not check it.
        intent.setClassName(fragment.requireContext(), "com.soltator.activities.DecimalReviewActivity");
        intent.putExtra("LOCAL_USER_VINTAGE_ID", fragment.imageModel.userVintageId);
        intent.putExtra("VINTAGE_ID", fragment.imageModel.vintageId);
        // The review is loaded by id from the local DAO. The "rating" extra holds its rating, or
        // null when no review is stored under that id.
        Review review = DaoSession.getReviewDao().load(fragment.imageModel.reviewId);
        intent.putExtra("rating", review == null ? null : review.getRating());
        fragment.startActivity(intent);
    }
}

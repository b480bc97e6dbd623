/*
 * Routes a view click to a single call on target, picked by type: opening the floating action
 * menu, opening add-friends, switching the search presentation, retaking a photo, dismissing the
 * quantity picker, opening a review, or showing a popup menu. Each code assumes a particular
 * target class, and other codes do nothing.
 */
package com.stripe.android.paymentsheet;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SearchWineActivity;
import presentation.SearchPresentation;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.UserScanFragment;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class ForwardingClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    public ForwardingClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3:
                ((BaseFragmentActivity) target).floatingActionMenu.toggle(true);
                return;
            case 6:
                ((MainActivity) target).openAddFriends();
                return;
            case 10:
                ((SearchWineActivity) target).switchPresentation((ImageView) view, (SearchPresentation.Type) view.getTag());
                return;
            case 14:
                ((UnmatchedPreviewActivity) target).retakePhoto();
                return;
            case 24:
                ((QuantityPickerBottomSheetDialogFragment) target).dismiss();
                return;
            case 27:
                // Uses the same review launch as ReviewClickListener's type 22, so both paths
                // build an identical intent.
                com.stripe.android.stripe3ds2.views.ReviewClickListener.openReview((UserScanFragment) target);
                return;
            case 28:
                ((PopupMenu) target).show();
                return;
            default:
        }
    }
}

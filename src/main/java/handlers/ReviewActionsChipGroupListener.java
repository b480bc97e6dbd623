/*
 * Each check change in the watched chip group is copied onto the chip group inside the fragment
 * binding's sticky review buttons, which is looked up anew on every call. The fragment's guideline
 * is updated after every change.
 */
package handlers;

import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import buttons.DecimalReviewButtonsBinding;

// The sticky buttons mirror the review-action buttons, and the guideline follows the checked chip
public final class ReviewActionsChipGroupListener implements ChipGroup.OnCheckedChangeListener {
    public final DecimalReviewFragment fragment;
    public final int kind;

    public ReviewActionsChipGroupListener(DecimalReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        ChipGroup sticky = (ChipGroup) ((DecimalReviewButtonsBinding) fragment.binding.stickyDecimalReviewButtons).chipGroup;
        // -1 is ChipGroup's value for no chip checked, so the sticky group is cleared as well.
        if (checkedId == -1) {
            sticky.clearCheck();
        } else if (sticky.getCheckedChipId() != checkedId) {
            sticky.check(checkedId);
        }
        fragment.updateGuideline();
    }
}

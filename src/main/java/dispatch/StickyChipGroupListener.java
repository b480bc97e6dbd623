package dispatch;

import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import actions.ReviewActionsBinding;
import buttons.DecimalReviewButtonsBinding;

// The review-action buttons mirror the sticky buttons, and the guideline follows the checked chip
public final class StickyChipGroupListener implements ChipGroup.OnCheckedChangeListener {
    public final DecimalReviewFragment fragment;
    public final int kind;

    public StickyChipGroupListener(DecimalReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        ChipGroup actions = (ChipGroup) ((DecimalReviewButtonsBinding) ((ReviewActionsBinding) fragment.binding.reviewActions).decimalReviewButtons).chipGroup;
        if (checkedId == -1) {
            actions.clearCheck();
        } else if (actions.getCheckedChipId() != checkedId) {
            actions.check(checkedId);
        }
        fragment.updateGuideline();
    }
}

package dispatch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import actions.ReviewActionsBinding;
import buttons.DecimalReviewButtonsBinding;
import soltator.web.app.R;

// The review-action buttons mirror the sticky buttons; the guideline and the list shown follow the checked chip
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
        // The checked chip's list (the users to mention, or the flavours) shows in place of the review's actions
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction().hide(fragment.mentionsFragment);
        if (fragment.flavourFragment != null) transaction.hide(fragment.flavourFragment);
        Fragment shown = checkedId == R.id.mentions_chip ? fragment.mentionsFragment : checkedId == R.id.flavours_chip ? fragment.flavourFragment : null;
        if (shown != null) transaction.hide(fragment.reviewActionsFragment).show(shown);
        else transaction.show(fragment.reviewActionsFragment);
        transaction.commit();
    }
}

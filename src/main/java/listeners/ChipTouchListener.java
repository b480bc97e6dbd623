/*
 * Routes a finger lift to whichever of the two chips in the fragment's sticky review buttons lies
 * under it, by clicking that chip.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.fragments.DecimalReviewFragment;

import buttons.DecimalReviewButtonsBinding;

// A tap anywhere on the sticky buttons goes to the chip under the finger
public final class ChipTouchListener implements View.OnTouchListener {
    public final DecimalReviewFragment fragment;
    public final int kind;

    public ChipTouchListener(DecimalReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The cast runs on each lift, so the sticky buttons must be this binding type.
            DecimalReviewButtonsBinding buttons = (DecimalReviewButtonsBinding) fragment.binding.stickyDecimalReviewButtons;
            // Flavours is checked first, so if both chips would claim the touch, only flavours is
            // clicked.
            if (fragment.isTouchInside(v, event, buttons.flavoursChip)) {
                buttons.flavoursChip.performClick();
            } else if (fragment.isTouchInside(v, event, buttons.mentionsChip)) {
                buttons.mentionsChip.performClick();
            }
        }
        // Every event is consumed, downs and moves included, so the view gets none of its own
        // click or scroll handling from these touches.
        return true;
    }
}

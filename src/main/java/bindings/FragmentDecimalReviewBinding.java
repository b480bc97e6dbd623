/*
 * Holds the views of fragment_decimal_review and builds four part bindings from them once, in the
 * constructor. The plain fields are assigned first, then content, footer, reviewSection and
 * chipsSection are built from fields of addReviewContainer, reviewActions and
 * stickyDecimalReviewButtons. A null addReviewContainer or reviewActions therefore throws
 * NullPointerException before construction finishes.
 */
package bindings;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.chip.Chip;

import actions.ReviewActionsBinding;
import app.bindings.ReviewContentBinding;
import app.review.ReviewTextBinding;
import app.sections.ChipsSectionBinding;
import app.views.FooterBinding;
import buttons.DecimalReviewButtonsBinding;
import notes.AddReviewContainerBinding;

/** layout fragment_decimal_review. content, footer, reviewSection and chipsSection are views of the same parts. */
public final class FragmentDecimalReviewBinding {
    public final CoordinatorLayout root;
    public final AddReviewContainerBinding addReviewContainer;
    public final Guideline horizontalGuideline;
    public final MotionLayout motionLayout;
    public final Chip rating;
    public final ReviewActionsBinding reviewActions;
    public final View stickyButtonsBackground;
    public final DecimalReviewButtonsBinding stickyDecimalReviewButtons;
    public final ReviewContentBinding content;
    public final FooterBinding footer;
    public final ReviewTextBinding reviewSection;
    public final ChipsSectionBinding chipsSection;

    public FragmentDecimalReviewBinding(CoordinatorLayout root, AddReviewContainerBinding addReviewContainer,
            Guideline horizontalGuideline, MotionLayout motionLayout, Chip rating, ReviewActionsBinding reviewActions,
            View stickyButtonsBackground, DecimalReviewButtonsBinding stickyDecimalReviewButtons) {
        this.root = root;
        this.addReviewContainer = addReviewContainer;
        this.horizontalGuideline = horizontalGuideline;
        this.motionLayout = motionLayout;
        this.rating = rating;
        this.reviewActions = reviewActions;
        this.stickyButtonsBackground = stickyButtonsBackground;
        this.stickyDecimalReviewButtons = stickyDecimalReviewButtons;
        // reviewNote is passed both here and to reviewSection, so both bindings wrap the one note
        // view and a change through either shows in both.
        content = new ReviewContentBinding(addReviewContainer.addReviewContainer,
                addReviewContainer.addReviewConstraintLayout, addReviewContainer.reviewNote);
        // footer wraps only the root of the review actions, not its inner views.
        footer = new FooterBinding(reviewActions.root);
        reviewSection = new ReviewTextBinding(addReviewContainer.reviewNote, addReviewContainer.remainingCharacters);
        // chipsSection is built on the sticky copy of the buttons, so it acts on
        // stickyDecimalReviewButtons and no other buttons.
        chipsSection = new ChipsSectionBinding(stickyDecimalReviewButtons);
    }
}

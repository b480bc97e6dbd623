/*
 * Holds the views of one inflated review-actions layout as final fields, so callers reach the
 * scroll root, the nested decimal review buttons binding, the fragment container and the action
 * card without looking them up again.
 */
package actions;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import buttons.DecimalReviewButtonsBinding;

/** The review_actions part of fragment_decimal_review. */
public final class ReviewActionsBinding {
    public final NestedScrollView root;
    public final DecimalReviewButtonsBinding decimalReviewButtons;
    public final FragmentContainerView fragmentContainerView;
    public final MaterialCardView reviewActionCardView;

    /**
     * Stores each argument as given; nothing here checks them for null.
     */
    public ReviewActionsBinding(NestedScrollView root, DecimalReviewButtonsBinding decimalReviewButtons,
            FragmentContainerView fragmentContainerView, MaterialCardView reviewActionCardView) {
        this.root = root;
        this.decimalReviewButtons = decimalReviewButtons;
        this.fragmentContainerView = fragmentContainerView;
        this.reviewActionCardView = reviewActionCardView;
    }
}

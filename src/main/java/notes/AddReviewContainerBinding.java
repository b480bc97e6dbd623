/*
 * Holds the views of the review note area: the scrolling root, the note container, its constraint
 * layout, the note field and the remaining-characters text.
 */
package notes;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/** The note part of fragment_decimal_review (add_review_container). */
public final class AddReviewContainerBinding {
    public final NestedScrollView rootView;
    /**
     * Root and container share a type and sit next to each other as parameters, so swapping them
     * compiles without notice.
     */
    public final NestedScrollView addReviewContainer;
    public final ConstraintLayout addReviewConstraintLayout;
    public final TextView remainingCharacters;
    public final EditText reviewNote;

    public AddReviewContainerBinding(NestedScrollView rootView, NestedScrollView addReviewContainer,
            ConstraintLayout addReviewConstraintLayout, TextView remainingCharacters, EditText reviewNote) {
        this.rootView = rootView;
        this.addReviewContainer = addReviewContainer;
        this.addReviewConstraintLayout = addReviewConstraintLayout;
        // Passed apart from the note field, so nothing here ties this count to the field's text.
        this.remainingCharacters = remainingCharacters;
        this.reviewNote = reviewNote;
    }
}

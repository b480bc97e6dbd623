/*
 * Binds decimal_review_buttons by looking up its chip group, two chips and scroll view by id under
 * the given root, once, at construction.
 */
package buttons;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.chips.ChipGroupHolder;
import soltator.web.app.R;

/** layout decimal_review_buttons, included in review_actions and as the sticky buttons. */
public final class DecimalReviewButtonsBinding extends ChipGroupHolder {
    public final ConstraintLayout root;
    public final Chip flavoursChip;
    public final Chip mentionsChip;
    public final HorizontalScrollView scrollView;

    private DecimalReviewButtonsBinding(ConstraintLayout root) {
        super(root.findViewById(R.id.chip_group));
        this.root = root;
        flavoursChip = root.findViewById(R.id.flavours_chip);
        mentionsChip = root.findViewById(R.id.mentions_chip);
        scrollView = root.findViewById(R.id.scroll_view);
    }

    /**
     * This factory is the only way to build the binding. It casts the view to ConstraintLayout, so
     * any other root throws ClassCastException, and an id missing from the layout leaves its field
     * null.
     */
    public static DecimalReviewButtonsBinding bind(View view) {
        return new DecimalReviewButtonsBinding((ConstraintLayout) view);
    }
}

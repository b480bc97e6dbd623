/*
 * On every global layout, fits the review editor into the height left in the content scroll view
 * after subtracting the footer's height and the editor's top margin. It does this by writing the
 * editor's height and max height into a ConstraintSet cloned from the current layout.
 */
package app.listeners2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import app.bindings.ReviewContentBinding;
import app.views.FooterBinding;

import com.soltator.fragments.DecimalReviewFragment;

public final class DecimalReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    public DecimalReviewLayoutListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int parentHeight = ((NestedScrollView) ((ReviewContentBinding) fragment.binding.content).scrollView).getHeight();
        int footerHeight = ((NestedScrollView) ((FooterBinding) fragment.binding.footer).scrollView).getHeight();

        ViewGroup.LayoutParams editLp = ((EditText) ((ReviewContentBinding) fragment.binding.content).editText).getLayoutParams();
        // Layout params without margins count as a zero top margin.
        int topMargin = editLp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) editLp).topMargin
                : 0;

        // Cloning first keeps every other constraint as it is; only the editor's two height
        // entries change.
        ConstraintSet cs = new ConstraintSet();
        cs.clone((ConstraintLayout) ((ReviewContentBinding) fragment.binding.content).constraintLayout);

        int available = parentHeight - footerHeight - topMargin;
        // Applied only when more than 100 px remain; e.g. 900 - 200 - 16 = 684 is applied, while
        // 150 - 40 - 16 = 94 keeps the previous height.
        if (available > 100) {
            cs.constrainHeight(((EditText) ((ReviewContentBinding) fragment.binding.content).editText).getId(), available);
            cs.constrainMaxHeight(((EditText) ((ReviewContentBinding) fragment.binding.content).editText).getId(), available);
            cs.applyTo((ConstraintLayout) ((ReviewContentBinding) fragment.binding.content).constraintLayout);
        }
    }
}

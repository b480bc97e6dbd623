/*
 * Keeps the three views as final references set once by the constructor, so code that scrolls,
 * lays out or reads the note reaches them through one object.
 */
package app.bindings;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/** The note's scroll view, its constraint layout and its text field. */
public final class ReviewContentBinding {
    public final NestedScrollView scrollView;
    public final ConstraintLayout constraintLayout;
    public final EditText editText;

    public ReviewContentBinding(NestedScrollView scrollView, ConstraintLayout constraintLayout, EditText editText) {
        this.scrollView = scrollView;
        this.constraintLayout = constraintLayout;
        this.editText = editText;
    }
}

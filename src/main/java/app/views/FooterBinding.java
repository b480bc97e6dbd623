package app.views;

import androidx.core.widget.NestedScrollView;

/** The scroll view below the note (the review actions). */
public final class FooterBinding {
    public final NestedScrollView scrollView;

    public FooterBinding(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}

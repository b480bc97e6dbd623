package app.review;

import android.widget.EditText;
import android.widget.TextView;

/** The note's text field and its remaining-characters counter. */
public final class ReviewTextBinding {
    public final EditText editText;
    public final TextView counter;

    public ReviewTextBinding(EditText editText, TextView counter) {
        this.editText = editText;
        this.counter = counter;
    }
}

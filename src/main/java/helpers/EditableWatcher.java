/*
 * One shared watcher is hung on a review's Editable as a span. Android's editable text calls
 * TextWatcher spans on each change, and afterTextChanged reruns keyword styling over the whole
 * text for the activity that was last attached.
 */
package helpers;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;

import com.soltator.activities.ReviewActivity;

import app.listeners.SpanApplyRunnable;

// Restyles the flavour keywords of the review text after each edit, while attached to it
public final class EditableWatcher implements TextWatcher {
    private static final EditableWatcher INSTANCE = new EditableWatcher();
    public ReviewActivity activity;

    public static EditableWatcher getInstance() {
        return INSTANCE;
    }

    public void attach(ReviewActivity activity, Editable editable) {
        this.activity = activity;
        // INCLUSIVE_INCLUSIVE over the whole text lets the span stretch over text typed at either
        // end.
        editable.setSpan(this, 0, editable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public void detach(Editable editable) {
        editable.removeSpan(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs synchronously on the editing thread, stamped with the current time.
        new SpanApplyRunnable(activity, s, TextSpans.find(s.toString()), new long[]{System.currentTimeMillis()}).run();
    }
}

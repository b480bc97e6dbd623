/*
 * Mirrors the primary watcher: on each change, the first field's clear button shows only while the
 * first field holds text, and the second one is hidden.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public class NewProfileSecondaryWatcher implements TextWatcher {

    public final NewProfileActivity activity;

    public NewProfileSecondaryWatcher(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is taken untrimmed, so whitespace alone counts as content and shows the first
        // clear button.
        if (activity.firstField.getText().toString().length() > 0) {
            activity.secondClearButton.setVisibility(View.GONE);
            activity.firstClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.firstClearButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Switches the new profile screen's clear buttons when text changes, showing the second field's
 * clear button only while that field holds text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public class NewProfilePrimaryWatcher implements TextWatcher {

    public final NewProfileActivity activity;

    public NewProfilePrimaryWatcher(NewProfileActivity activity) {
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

        // The text is not trimmed, so a single space counts as content and hides the first clear
        // button.
        if (activity.secondField.getText().toString().length() > 0) {
            activity.firstClearButton.setVisibility(View.GONE);
            activity.secondClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.secondClearButton.setVisibility(View.GONE);
        }
    }
}

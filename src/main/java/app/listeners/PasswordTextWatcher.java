/*
 * Re-enables the sign-up next menu item after any change to the password text, including one that
 * empties the field; the before and on callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;

public class PasswordTextWatcher implements TextWatcher {
    public final CreateNewAccountActivity activity;

    public PasswordTextWatcher(CreateNewAccountActivity activity) {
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
        // nextMenuItem can be null, and then the edit changes nothing.
        if (activity.nextMenuItem != null) {
            activity.nextMenuItem.setEnabled(true);
        }
    }
}

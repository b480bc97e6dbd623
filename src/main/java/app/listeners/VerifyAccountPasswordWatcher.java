/*
 * A text watcher on the verify account screen's password field; only afterTextChanged acts.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

// The mirror of VerifyAccountTextWatcher for the password field
public class VerifyAccountPasswordWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    public VerifyAccountPasswordWatcher(VerifyAccountActivity activity) {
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
        // The password is trimmed, so a password of only spaces counts as empty and hides its
        // clear button.
        boolean hasPassword = activity.passwordEditText.getText().toString().trim().length() > 0;
        activity.clearPasswordButton.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        // Only one clear button shows at a time: once the password has text, the email's clear
        // button is hidden.
        if (hasPassword) {
            activity.clearEmailButton.setVisibility(View.GONE);
        }
        if (activity.nextMenuItem != null) {
            // Next is enabled only when both trimmed fields have text. For example, a set password
            // with a blank email leaves it disabled.
            activity.nextMenuItem.setEnabled(hasPassword && activity.emailEditText.getText().toString().trim().length() > 0);
        }
    }
}

/*
 * Updates the verify account screen as the email field changes. The clear buttons switch over, and
 * the next menu item is enabled only when both email and password hold non-blank text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

/**
 * Activate next button depending on the field.
 */
public class VerifyAccountTextWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    public VerifyAccountTextWatcher(VerifyAccountActivity activity) {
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
        if (activity.emailEditText.getText().toString().trim().length() > 0) {
            activity.clearPasswordButton.setVisibility(View.GONE);
            activity.clearEmailButton.setVisibility(View.VISIBLE);
            // The menu item may be null, so both branches check it before use.
            if (activity.nextMenuItem != null) {
                // Example: an email with a password of only spaces leaves next disabled, because
                // both values are trimmed before their lengths are checked.
                activity.nextMenuItem.setEnabled(activity.passwordEditText.getText().toString().trim().length() > 0);
            }
        } else {
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(false);
            }
            activity.clearEmailButton.setVisibility(View.GONE);
        }
    }
}

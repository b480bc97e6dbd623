/*
 * Watches the sign-up email field and, after every edit, hides the notice and help text and
 * re-enables the next menu item.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;

// A new email hides the "already registered" notice
public class EmailTextWatcher implements TextWatcher {
    public final CreateNewAccountActivity activity;

    public EmailTextWatcher(CreateNewAccountActivity activity) {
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
        activity.emailAlreadyRegisteredView.setVisibility(View.GONE);
        activity.needMoreHelpText.setVisibility(View.GONE);
        // nextMenuItem may be null, in which case the edit only hides the two views.
        if (activity.nextMenuItem != null) {
            activity.nextMenuItem.setEnabled(true);
        }
    }
}

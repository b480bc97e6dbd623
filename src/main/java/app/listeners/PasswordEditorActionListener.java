/*
 * An editor action listener for the sign-up password field.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountActivity;

// The keyboard's done key submits the form
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateNewAccountActivity activity;

    public PasswordEditorActionListener(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done and Go both submit, and returning true consumes the action. For any other action,
        // false lets the default handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            activity.submitSignUpForm();
            return true;
        }
        return false;
    }
}

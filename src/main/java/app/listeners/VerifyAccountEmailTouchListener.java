/*
 * A touch listener on the verify account screen's email field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

// The mirror of VerifyAccountTouchListener for the email field
public class VerifyAccountEmailTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountEmailTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.clearPasswordButton.setVisibility(View.GONE);
        // The email is trimmed, so a field holding only spaces hides the email clear button.
        boolean hasEmail = activity.emailEditText.getText().toString().trim().length() > 0;
        activity.clearEmailButton.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        // Returning false lets the field still handle the touch, so it takes focus as usual.
        return false;
    }
}

/*
 * On any touch, hides the email clear button and shows the password clear button only when the
 * trimmed password is non-empty.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountTouchListener implements View.OnTouchListener {

    public final VerifyAccountActivity activity;

    /**
     * Creates a new instance.
     *
     * @param activity Activity holding the listened view.
     */
    public VerifyAccountTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.clearEmailButton.setVisibility(View.GONE);

        if (activity.passwordEditText.getText().toString().trim().length() > 0) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }

        // Returning false leaves the event unconsumed, so the view still does its normal touch
        // handling.
        return false;
    }
}

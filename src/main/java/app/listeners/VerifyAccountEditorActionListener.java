/*
 * Any editor action on the field, whatever its action id or key event, calls attemptSignIn.
 * Returning false leaves the text view's own action handling in place.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountEditorActionListener implements TextView.OnEditorActionListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountEditorActionListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        activity.attemptSignIn();
        return false;
    }
}

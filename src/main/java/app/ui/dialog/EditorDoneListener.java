/*
 * Editor action listener that consumes only Enter key events. An action with a null event, as an
 * IME action can send, returns false and keeps the default handling. The fragment passed in is not
 * kept.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.dialogfragments.UserDataDialogFragment;

public class EditorDoneListener implements TextView.OnEditorActionListener {
    public EditorDoneListener(UserDataDialogFragment userDataDialogFragment){
        /// no action needs to be performed in this constructor.
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}

/*
 * Completes a mention in the popup's text box. It replaces the text from the last '@' up to the
 * cursor with the chosen alias plus a space, then closes the popup.
 */
package app.dispatch2;

import android.text.Editable;
import android.widget.EditText;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.content.UserMentionPopup;

// A user picked from the mention popup replaces the "@..." being typed.
public final class PopupItemCallback {
    public final UserMentionPopup popup;
    public final int kind;

    public PopupItemCallback(UserMentionPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    public void onUserSelected(UserBackend user) {
        EditText editText = popup.editText;
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        // The search starts one character before the cursor. For "hi @jo" with the cursor at 6,
        // start is 3, and "@jo" is replaced.
        int start = text.toString().lastIndexOf('@', Math.max(end - 1, 0));
        if (start >= 0 && end >= start) {
            text.replace(start, end, "@" + user.getAlias() + " ");
        }
        popup.dismiss();
    }
}

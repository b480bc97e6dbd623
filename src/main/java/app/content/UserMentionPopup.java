package app.content;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;

// The list of users offered while an @mention is typed, shown under the line being edited.
public class UserMentionPopup {
    public final Context context;
    public final EditText editText;
    public View anchorView;
    public boolean ignoreLineOffset;
    public Listener listener;
    public int popupWidth;
    public ListPopupWindow popupWindow;
    public ArrayAdapter adapter;

    // Shows the users elsewhere instead of in the popup.
    public interface Listener {
    }

    public UserMentionPopup(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.anchorView = editText;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

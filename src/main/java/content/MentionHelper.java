package content;

import android.text.Editable;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;

/**
 * Tracks the @mention being typed in the review text: the word from an '@' up to the cursor, with
 * no space in it, is the query for the mention suggestions.
 */
public class MentionHelper {
    public final FragmentActivity activity;
    public final EditText editText;
    public final DecimalReviewFragment fragment;
    public final Listener listener;

    public interface Listener {
    }

    public MentionHelper(FragmentActivity activity, Object unused, EditText editText, DecimalReviewFragment fragment, Object unused2, Listener listener) {
        this.activity = activity;
        this.editText = editText;
        this.fragment = fragment;
        this.listener = listener;
    }

    // Index of the '@' that starts the mention at the cursor, or -1.
    public int mentionStart() {
        String text = editText.getText().toString();
        int cursor = editText.getSelectionStart();
        for (int i = cursor - 1; i >= 0 && i < text.length(); i--) {
            char c = text.charAt(i);
            if (c == '@') {
                return i;
            }
            if (Character.isWhitespace(c)) {
                break;
            }
        }
        return -1;
    }

    public void refresh(FragmentActivity activity) {
        int start = mentionStart();
        fragment.mentionsFragment.setQuery(start < 0 ? null : editText.getText().subSequence(start + 1, editText.getSelectionStart()).toString());
    }

    // Replaces the mention being typed with the user's alias.
    public void addMention(BasicUser user) {
        int start = mentionStart();
        if (start < 0) {
            return;
        }
        Editable text = editText.getText();
        String mention = "@" + user.alias + " ";
        text.replace(start, editText.getSelectionStart(), mention);
        editText.setSelection(start + mention.length());
    }
}

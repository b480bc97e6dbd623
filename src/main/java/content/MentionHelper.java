package content;

import android.text.Editable;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;

import app.content.UserMentionPopup;
import app.content.UserSearchResponseHandler;
import app.network.ApiManager;
import app.network.Subscription;

/**
 * Tracks the @mention being typed in the review text: the word from an '@' up to the cursor, with
 * no space in it, is the query for the mention suggestions, searched through the user search socket.
 */
public class MentionHelper {
    public final FragmentActivity activity;
    public final EditText editText;
    public final DecimalReviewFragment fragment;
    public final Listener listener;
    public final UserMentionPopup popup;
    public final Subscription subscription;

    public interface Listener {
    }

    public MentionHelper(FragmentActivity activity, Object unused, EditText editText, DecimalReviewFragment fragment, Object unused2, Listener listener) {
        this.activity = activity;
        this.editText = editText;
        this.fragment = fragment;
        this.listener = listener;
        popup = new UserMentionPopup(activity, editText);
        // The users found are listed in the fragment's mentions list rather than in a popup
        popup.listener = fragment.new MentionListener();
        subscription = ApiManager.getInstance().subscribe(null, fragment);
        subscription.socket.listener = new UserSearchResponseHandler(popup);
        subscription.connect();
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
        String query = start < 0 ? null : editText.getText().subSequence(start + 1, editText.getSelectionStart()).toString();
        fragment.mentionsFragment.setQuery(query);
        if (query != null) {
            WebSocketSearchRequest request = new WebSocketSearchRequest();
            request.id = "1";
            request.payload = new WebSocketSearchRequestPayload();
            request.payload.search = "@" + query;
            request.payload.limit = 20;
            request.payload.offset = 0;
            subscription.socket.send(request);
        }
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

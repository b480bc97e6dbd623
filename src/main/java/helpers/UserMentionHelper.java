/*
 * Follows an @mention being typed at the cursor and fills a popup with matching aliases from the
 * local user table. mentionStart locates the mention, refresh queries aliases for its prefix and
 * shows or hides the popup, and insert, run from a popup tap, swaps the typed mention for the
 * chosen alias. The aliases list is the adapter's own backing list, so refresh refills it in place
 * and then notifies the adapter.
 */
package helpers;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;

import java.util.ArrayList;
import java.util.List;

import app.content.TextLinkifier;
import app.database.DaoSession;

// Offers the known users whose alias starts with the @word being typed, and writes the chosen one into the text
public class UserMentionHelper {
    public final EditText editText;
    public final TextLinkifier.MentionListener listener;
    public final ListPopupWindow popup;
    public final int limit;
    /**
     * Backs the adapter directly; clearing or filling it changes what the popup shows once the
     * adapter is notified.
     */
    public final List<String> aliases = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    // anchor defaults to the text field, limit to 5 suggestions
    public UserMentionHelper(Activity activity, ImageView profileImage, EditText editText, TextLinkifier.MentionListener listener, View anchor, Integer limit) {
        this.editText = editText;
        this.listener = listener;
        this.limit = limit != null ? limit : 5;
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor != null ? anchor : editText);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, aliases);
        popup.setAdapter(adapter);
        // The tapped position indexes aliases, which is the list the adapter displays.
        popup.setOnItemClickListener((parent, view, position, id) -> insert(aliases.get(position)));
    }

    public int mentionStart() {
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        int start = end;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        return start > 0 && text.charAt(start - 1) == '@' && start < end ? start - 1 : -1;
    }

    public void refresh(Activity activity) {
        int start = mentionStart();
        aliases.clear();
        if (start >= 0) {
            // The prefix runs from just after the '@' to the cursor and gets % appended for LIKE,
            // so "ann" becomes "ann%". limit caps how many rows come back.
            String prefix = editText.getText().subSequence(start + 1, editText.getSelectionEnd()).toString();
            for (User user : DaoSession.getUserDao().queryBuilder().where(UserDao.Properties.Alias.like(prefix + "%")).limit(limit).list()) {
                aliases.add(user.getAlias());
            }
        }
        // The popup closes when nothing matched or the activity is finishing. Otherwise the
        // adapter is told the list changed before the popup is shown.
        if (aliases.isEmpty() || activity.isFinishing()) {
            popup.dismiss();
        } else {
            adapter.notifyDataSetChanged();
            popup.show();
        }
    }

    public void insert(String alias) {
        int start = mentionStart();
        if (start >= 0) {
            // The listener's text watchers are off while the replace runs and back on before the
            // character count is updated.
            listener.setTextWatchersActive(false);
            // Non-word characters are stripped from the alias and a space follows it. Example:
            // cursor after "@an" with alias "ann.b" gives "@annb ". If the cursor has left the
            // mention, nothing is written, but the popup still closes.
            editText.getText().replace(start, editText.getSelectionEnd(), "@" + alias.replaceAll("\\W", "") + " ");
            listener.setTextWatchersActive(true);
            listener.updateCharactersLeft();
        }
        popup.dismiss();
    }
}

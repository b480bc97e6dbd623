/*
 * Opens the support chat. show, showDialog, showCart and showWithCallback all end by starting the
 * pre-chat activity with an optional subject extra. showPreChat instead builds a dialog form in
 * place: one text field per entry of FIELD_HINTS, plus a message field prefilled with the subject.
 * Its start button gathers the trimmed field values by name and hands them, with the message, to a
 * live-chat launch that reports back by toast.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;
import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dispatch2.MultiActionListener;
import chat.ChatClient;
import launch.ChatLaunch;

import soltator.web.app.R;

// The support entry, opened from help links, FAQ and contact buttons: the chat's pre-chat screen,
// whose form (fields and message) starts a live chat with support.
public class DialogHelper {
    // The hints of the fields that support.DialogHelper.FIELD_NAMES names, in its order
    static final int[] FIELD_HINTS = {R.string.first_name, R.string.last_name, R.string.email};

    public static void show(Activity activity, int section, int mode) {
        showDialog(activity, section, mode);
    }

    public static void showDialog(Activity activity, int section, int mode) {
        showWithCallback(null, activity, new DialogCallback());
    }

    // Support about one cart, naming it so support can find it
    public static void showCart(Object request, Activity activity, String cartId) {
        // cartId is formatted into the support_cart_id string, and that string becomes the subject
        // extra.
        showWithCallback(activity.getString(R.string.support_cart_id, cartId), activity, new DialogCallback());
    }

    // A request, if given, is the message the chat starts with.
    public static void showWithCallback(Object request, Activity activity, DialogCallback callback) {
        // A null request gives a null subject extra; any other object is turned into its String
        // form.
        activity.startActivity(new Intent(activity, PreChatActivity.class).putExtra("subject", request == null ? null : String.valueOf(request)));
    }

    public static AlertDialog showPreChat(Activity activity, String subject) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        List<EditText> fields = new ArrayList<>();
        // The fields are kept in hint order, so index i of fields lines up with index i of the
        // field names when the values are read.
        for (int hint : FIELD_HINTS) {
            fields.add(field(form, hint));
        }
        EditText message = field(form, R.string.support_message);
        message.setText(subject);
        return new AlertDialog.Builder(activity).setTitle(R.string.contact_support).setView(form)
                .setNegativeButton(android.R.string.cancel, new DialogCallback())
                .setPositiveButton(R.string.start_chat, (dialog, which) -> {
                    Map<String, String> values = new HashMap<>();
                    for (int i = 0; i < fields.size(); i++) {
                        // Values are keyed by support.DialogHelper.FIELD_NAMES at the same index,
                        // so List.get throws if that list holds fewer names than there are fields.
                        values.put(support.DialogHelper.FIELD_NAMES.get(i), fields.get(i).getText().toString().trim());
                    }
                    // The text is read when the button is tapped, not when the form is built, so
                    // the dialog's final edits are what gets sent. The message is trimmed just
                    // like the fields.
                    new MultiActionListener(new ArrayList<>(), new ChatLaunch(activity, new support.DialogHelper.ChatListener() {
                        @Override
                        public void onChatStarted(ChatClient client) {
                            CoreApplication.showToast(R.string.support_chat_started);
                        }

                        @Override
                        public void onChatFailed() {
                            CoreApplication.showToast(R.string.support_chat_failed);
                        }
                    }, message.getText().toString().trim()), 0).startLiveChat(values);
                }).show();
    }

    /**
     * Adds a new empty field with the given hint to the end of the form and returns it, so the
     * caller can prefill or read it.
     */
    static EditText field(LinearLayout form, int hint) {
        EditText field = new EditText(form.getContext());
        field.setHint(hint);
        form.addView(field);
        return field;
    }
}

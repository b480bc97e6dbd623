/*
 * Puts the text on the system clipboard as a labelled plain-text clip, then shows a short toast
 * from the string resource. Call it on the main thread.
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public final class ClipboardHelper {

    public static void copy(Context context, String label, String text, int messageRes) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}

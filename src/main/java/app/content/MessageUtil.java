/*
 * Shows long toasts to the user. Every overload ends in show(Context, String), which does nothing
 * when the context or the text is null, so callers need no checks of their own.
 */
package app.content;

import android.content.Context;
import android.widget.Toast;

// Short messages to the user.
public final class MessageUtil {

    public static void show(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The resource id is turned into text only when a context exists.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Any object is shown through its toString, and a null message shows nothing.
     */
    public static void showErrorMessage(Context context, Object message) {
        show(context, message == null ? null : message.toString());
    }

    public static void showErrorResource(Context context, int resId) {
        show(context, resId);
    }
}

/*
 * Shows a message only when the holder is also a Context; otherwise the message is silently
 * dropped.
 */
package app.helpers;

import android.content.Context;

import app.callbacks.NavigatorHolder;
import app.content.MessageUtil;

public class NoticeHelper {

    public static void show(NavigatorHolder holder, String message) {
        if (holder instanceof Context) {
            MessageUtil.showMessage((Context) holder, message);
        }
    }
}

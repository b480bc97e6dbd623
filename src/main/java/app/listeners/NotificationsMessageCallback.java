/*
 * Shared Handler callback that handles nothing: it returns false for every message, so the Handler
 * goes on to its own handleMessage.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsMessageCallback implements Handler.Callback {
	public static final NotificationsMessageCallback INSTANCE = new NotificationsMessageCallback();

	@Override
	public final boolean handleMessage(Message message) {
		int i = NotificationsActivity.DEFAULT_INDEX;
		return false;
	}
}

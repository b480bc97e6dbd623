package app.content;

import android.content.Context;
import android.content.Intent;

import app.config.AppFlags;

// Runs an action that needs an account: registered users go ahead, others are asked to sign up.
public final class RequestExecutor {

    public interface RequestCallback {
        void onSuccess();
    }

    public interface Listener extends RequestCallback {
    }

    public static void execute(Context context, RequestCallback callback) {
        if (AppFlags.isRegistered()) {
            callback.onSuccess();
        } else if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.activities.RegisterActivity");
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

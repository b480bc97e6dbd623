/*
 * Gets a Google OAuth token with the profile scope for the signed-in account and reports the
 * outcome on the main thread. A token goes to onResult together with the account's email, while an
 * empty token or any exception goes to onClear. The token call blocks the calling thread, and only
 * the callbacks move to the main looper.
 */
package app.content;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;

import app.callbacks.SearchResultCallbacks;

// Server sign-in with a Google account: fetches its token off the main thread and hands it on there.
public class SignIn {
    public static void asyncGoogleSignIn(Task task, GoogleSignInAccount account, SearchResultCallbacks callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String token = GoogleAuthUtil.getToken(CoreApplication.instance, account.getAccount(), "oauth2:profile");
            if (TextUtils.isEmpty(token)) {
                main.post(callback::onClear);
            } else {
                main.post(() -> callback.onResult(token, account.getEmail()));
            }
        } catch (Exception e) {
            // Every exception, whether from getToken or from reading the account, is logged and
            // ends in onClear, so the caller always hears back once.
            Log.e("SignIn", "Google sign-in failed", e);
            main.post(callback::onClear);
        }
    }
}

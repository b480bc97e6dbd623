package app.content;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth_api.zbn;
import com.soltator.CoreApplication;

import app.callbacks.CredentialCallback;
import app.callbacks.ResultCallbacks;
import app.callbacks.SearchResultCallbacks;
import friends.FollowButtonHandler;

public class SmartLockHelper {
    public SearchResultCallbacks signInCallback;
    public static SmartLockHelper instance;
    public Credential credential;
    public CredentialCallback listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily; the one shared instance holds the pending sign-in callback.
     */
    public static SmartLockHelper getInstance() {
        if (instance == null) {
            instance = new SmartLockHelper();
        }
        return instance;
    }

    /**
     * Builds the hint picker intent for Google accounts.
     */
    public PendingIntent getCredentialHintIntent(Context context) {
        Context mContext = context;

        s6.d_2<i6.a_2.a_3> mCredentialsClient = new k6.c_2(mContext, k6.d_2.q);

        new CredentialPickerConfig(2, false, true, false, 1);
        CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);

        // Hints are limited to Google accounts.
        String[] accountTypes = {"https://accounts.google.com"};
        HintRequest hintRequest = new HintRequest(2, config, true, false, accountTypes, false, null, null);

        return zbn.zba(mCredentialsClient.getApplicationContext(), mCredentialsClient.getApiOptions(),
                hintRequest, mCredentialsClient.getApiOptions().c);
    }

    /**
     * The result intent is parsed before requestCode is checked, so every code sees the same
     * success or failure task.
     */
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        o6.c_2 result = p6.o_2.b(data);

        GoogleSignInAccount account = result.c;

        b8.l_2 task;
        // A task is built either way: succeeded with the account, or failed with the result's
        // status.
        if (result.a.X0() && account != null) {
            task = b8.o_2.f(account);
        } else {
            task = b8.o_2.e(ai.d_2.w(result.a));
        }

        switch (requestCode) {
            // No break: after logging a non-OK result, 779 also runs the 9001 handling.
            case 779:
                if (resultCode != Activity.RESULT_OK) {
                    Log.e("p0", "SAVE: Canceled by user");
                }
            case 9001:
                if (task.s()) {
                    GoogleSignInAccount acct = (GoogleSignInAccount) task.o();
                    if (acct != null) {
                        SharedPreferences.Editor e = CoreApplication.instance.getPreferences().edit();
                        // Account details are stored before the callback runs, so they persist
                        // even when no callback is set.
                        e.putString("user_name", acct.q);
                        if (null != acct.y) {
                            e.putString("googleplus_user_picture", acct.y.toString());
                        }
                        e.putString("googleplus_user_id", acct.c);
                        e.putString("googleplus_user_username", acct.x);
                        e.apply();

                        // Server sign-in runs off the main thread with the callback passed to the
                        // latest signIn.
                        if (null != signInCallback) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SignIn.asyncGoogleSignIn(task, acct, signInCallback);
                                }
                            }).start();
                        }
                    }

                } else {
                    // On failure, the callback is told through onClear.
                    CoreApplication.showToastText("Google error code: " + task.n().getMessage());
                    if (null != signInCallback) {
                        signInCallback.onClear();
                    }
                }
                break;
            case 9002:
                // Only reports the outcome; nothing is stored for 9002.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (task.s()) {
                            Log.d("o0", "Google safe save: Success ");
                        } else {
                            CoreApplication.showToastText("Google error code: " + task.n().getMessage());
                        }
                    }
                }).start();
                break;
            default:
        }
    }

    /**
     * Unlike saveEmailCredential, no password or photo is supplied, and a Facebook URL is passed
     * instead.
     */
    public void saveFacebookCredential(Activity mContext, String name, String email, ResultCallbacks callback) {
        Credential credential;
        q9.f_2 a = q9.f_2.a();
        a.a.c("google smart lock", "facebook");
        credential = new Credential(email, name, null, null, null, "https://www.facebook.com", null, null);
        saveCredential(mContext, credential, callback);
    }

    public void saveEmailCredential(Activity mContext, String name, String email, String password, Uri photoUrl, ResultCallbacks callback) {
        Credential credential;
        q9.f_2 a = q9.f_2.a();
        a.a.c("google smart lock", "email");
        credential = new Credential(email, name, photoUrl, null, password, null, null, null);
        saveCredential(mContext, credential, callback);
    }

    /**
     * A new client is built for each save. The outcome reaches callback through
     * FollowButtonHandler.
     */
    public final void saveCredential(Activity mContext, Credential credential, ResultCallbacks callback) {
        s6.d_2<i6.a_2.a_3> mCredentialsClient = new k6.c_2(mContext, k6.d_2.q);

        FollowButtonHandler saveCallback = new FollowButtonHandler(callback, mContext);

        v6.k_2.a(i6.a_2.c.save(mCredentialsClient.asGoogleApiClient(), credential)).b(saveCallback);
    }


    public void signIn(final Activity mActivity, final SearchResultCallbacks callback) {

        // Stored before launching so that the 9001 result can reach it in onActivityResult. A
        // later signIn replaces it.
        signInCallback = callback;

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.M1);
        builder.a.add(GoogleSignInOptions.O1);
        builder.b();
        builder.d = true;
        builder.d("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com");
        builder.e = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com";
        builder.a.add(GoogleSignInOptions.N1);
        GoogleSignInOptions gso = builder.a();
        o6.b_2 mGoogleSignInClient = new o6.b_2(mActivity, gso);
        Intent signInIntent = mGoogleSignInClient.a();
        // 9001 must match the case handled in onActivityResult.
        mActivity.startActivityForResult(signInIntent, 9001);
    }
}

/*
 * Wraps Google Smart Lock and Google Sign-In for the app through one lazily created shared
 * instance. signIn stores the caller's callback and starts the sign-in activity with request code
 * 9001; the hosting activity must forward its result to onActivityResult. That method saves the
 * account profile into the app preferences and then finishes the sign-in on a background thread.
 * The credential save methods build a Credential for an email or Facebook login and hand it to
 * saveCredential, whose completion goes to a FollowButtonHandler; a 9002 result is only logged or
 * shown as a toast.
 */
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
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltator.CoreApplication;

import app.callbacks.CredentialCallback;
import app.callbacks.ResultCallbacks;
import app.callbacks.SearchResultCallbacks;
import friends.FollowButtonHandler;

public class SmartLockHelper {
    /**
     * Set by signIn and read by onActivityResult; it is never cleared here, so a later 9001 result
     * reuses the last caller's callback.
     */
    public SearchResultCallbacks signInCallback;
    public static SmartLockHelper instance;
    public Credential credential;
    public CredentialCallback listener;
    // The screen that asked for the credential
    public Object host;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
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

        // Asks the Credentials API for a hint picker limited to the single account type in
        // accountTypes; the caller launches the returned PendingIntent and receives the chosen
        // hint as an activity result.
        CredentialsClient mCredentialsClient = Credentials.getClient(mContext);

        new CredentialPickerConfig(2, false, true, false, 1);
        CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);

        String[] accountTypes = {"https://accounts.google.com"};
        HintRequest hintRequest = new HintRequest(2, config, true, false, accountTypes, false, null, null);

        return mCredentialsClient.getHintPickerIntent(hintRequest);
    }

    /**
     * The result intent is parsed before requestCode is checked, so every code sees the same
     * success or failure task: succeeded with the account, or failed with the result's status.
     */
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        com.google.android.gms.tasks.Task task = GoogleSignIn.getSignedInAccountFromIntent(data);

        // Case 779 has no break: after logging a non-OK result it falls through into the 9001
        // handling and reads the same task.
        switch (requestCode) {
            case 779:
                if (resultCode != Activity.RESULT_OK) {
                    Log.e("p0", "SAVE: Canceled by user");
                }
            case 9001:
                if (task.isSuccessful()) {
                    GoogleSignInAccount acct = (GoogleSignInAccount) task.getResult();
                    // A successful task with a null account writes nothing and never reaches the
                    // callback.
                    if (acct != null) {
                        SharedPreferences.Editor e = CoreApplication.instance.getPreferences().edit();
                        e.putString("user_name", acct.getDisplayName());
                        // The photo URL is optional, so its preference is only written when the
                        // account has one; the other profile fields are written every time.
                        if (null != acct.getPhotoUrl()) {
                            e.putString("googleplus_user_picture", acct.getPhotoUrl().toString());
                        }
                        e.putString("googleplus_user_id", acct.getId());
                        e.putString("googleplus_user_username", acct.getEmail());
                        e.apply();

                        if (null != signInCallback) {
                            // The server-side sign-in runs on a new thread, with task and acct
                            // captured by the runnable; the preferences above are already applied
                            // by then.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SignIn.asyncGoogleSignIn(task, acct, signInCallback);
                                }
                            }).start();
                        }
                    }

                } else {
                    // Failure shows the task exception's message as a toast, then notifies the
                    // stored callback through onClear.
                    CoreApplication.showToastText("Google error code: " + task.getException().getMessage());
                    if (null != signInCallback) {
                        signInCallback.onClear();
                    }
                }
                break;
            case 9002:
                // Result of a credential save flow: success is only logged and failure shows a
                // toast, both from a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (task.isSuccessful()) {
                            Log.d("o0", "Google safe save: Success ");
                        } else {
                            CoreApplication.showToastText("Google error code: " + task.getException().getMessage());
                        }
                    }
                }).start();
                break;
            // Any other request code is ignored, although the intent has already been parsed
            // above.
            default:
        }
    }

    public void saveFacebookCredential(Activity mContext, String name, String email, ResultCallbacks callback) {
        Credential credential;
        // Records in Crashlytics which kind of credential save was attempted last, then builds a
        // credential whose id is the email and display name is the name, with no password and a
        // Facebook account type.
        com.google.firebase.crashlytics.FirebaseCrashlytics a = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        a.setCustomKey("google smart lock", "facebook");
        credential = new Credential(email, name, null, null, null, "https://www.facebook.com", null, null);
        saveCredential(mContext, credential, callback);
    }

    public void saveEmailCredential(Activity mContext, String name, String email, String password, Uri photoUrl, ResultCallbacks callback) {
        Credential credential;
        com.google.firebase.crashlytics.FirebaseCrashlytics a = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        a.setCustomKey("google smart lock", "email");
        // Email credentials carry the password and optional photo and no account type.
        credential = new Credential(email, name, photoUrl, null, password, null, null, null);
        saveCredential(mContext, credential, callback);
    }

    public final void saveCredential(Activity mContext, Credential credential, ResultCallbacks callback) {
        CredentialsClient mCredentialsClient = Credentials.getClient(mContext);

        // The save result is delivered to a FollowButtonHandler wrapping the caller's callback and
        // activity; this method returns without waiting for it.
        FollowButtonHandler saveCallback = new FollowButtonHandler(callback, mContext);

        mCredentialsClient.save(credential).addOnCompleteListener(saveCallback);
    }


    public void signIn(final Activity mActivity, final SearchResultCallbacks callback) {

        // Stored before the activity starts because the result arrives later through
        // onActivityResult.
        signInCallback = callback;

        // Requests the account email and an ID token on top of the default sign-in options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com").build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Code 9001 routes the result to the sign-in branch of onActivityResult.
        mActivity.startActivityForResult(signInIntent, 9001);
    }
}

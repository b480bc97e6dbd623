/*
 * Signs the user in with email and password, optionally merging with an account from the Facebook
 * or Google sign-in flow that opened this screen. attemptSignIn checks the input, hides the form
 * behind a signing-in layout and calls EmailLoginHelper.login, and results come back as EventBus
 * events. PasswordErrorEvent shows the form again with the fields marked red. MergeRequestEvent
 * shows the merge dialog, calls the merge API, or completes the login, depending on mergeRequested
 * and verifyInProgress. A dialog answer calls startLogin, which clears mergeRequested, sets
 * verifyInProgress and starts an EmailRefreshThread, so a later MergeRequestEvent takes the
 * merge-API branch. Completing the login saves preference flags, connects social accounts when ids
 * and tokens exist, broadcasts "finish" and opens UpgradingActivity.
 */
package com.soltator.activities;

import analytics.Analytics;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.events.MergeRequestEvent;
import app.events.PasswordErrorEvent;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.views.ViewUtils;

import app.text.StringUtils;

import app.config.AppFlags;

import app.listeners.VerifyAccountTextWatcher;
import app.listeners.VerifyAccountPasswordWatcher;
import app.listeners.VerifyAccountEditorActionListener;
import app.listeners.VerifyAccountDismissListener;
import app.listeners.VerifyAccountCallback;
import app.listeners.VerifyAccountEmailTouchListener;
import app.listeners.VerifyAccountTouchListener;
import app.listeners.AuthActivity;

import app.auth.EmailRefreshThread;
import app.auth.EmailLoginHelper;

import app.content.EmailConstants;
import app.content.FacebookMergeTask;
import app.content.GoogleMergeTask;

import app.core.ScreenTracker;

import app.prefs.Prefs;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class VerifyAccountActivity extends AuthActivity implements View.OnClickListener, MergeAccountDialogFragment.MergeAccountListener {
    /**
     * This class is responsible for validating email and password. Email and
     * password entered by the user are validated against those stored in the
     * server.
     */
    public ScreenTracker analytics = new ScreenTracker();
    public EditText emailEditText;
    public EditText passwordEditText;
    public RelativeLayout loginLayout;
    public RelativeLayout signingInLayout;
    public MenuItem nextMenuItem;
    public Button clearEmailButton;
    public Button clearPasswordButton;
    public TextView forgotPasswordText;
    public TextView forgotPasswordMessage;
    public SharedPreferences prefs;
    /**
     * Set by attemptSignIn when the intent asks for a Facebook or Google merge and cleared by
     * startLogin; while true, a MergeRequestEvent shows the merge dialog.
     */
    public boolean mergeRequested;
    /**
     * The merge dialog's answer, sent to mergeUser as 1 for accepted and 0 for declined.
     */
    public boolean useMergeFlag;
    /**
     * Set by startLogin and not cleared in this class; it sends a MergeRequestEvent to the merge
     * API call instead of finishing login.
     */
    public boolean verifyInProgress;

    public final static int UNSET_VALUE = 0;

    /**
     * Takes the activity as a parameter; nextMenuItem is only assigned in onCreateOptionsMenu, so
     * the menu must exist before this runs.
     */
    public static void restoreLoginForm(VerifyAccountActivity activity) {
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.signingInLayout.setVisibility(View.INVISIBLE);
        activity.forgotPasswordText.setVisibility(View.VISIBLE);
        activity.nextMenuItem.setEnabled(true);
    }

    @Override
    public void onBlurReady(JSONObject params, boolean setUserPhoto) {
    }

    @Override
    public void onMergeAccepted(int whichButton) {
        startLogin(true);
    }

    @Override
    public void onMergeDeclined(int whichButton) {
        // Declining first updates UserPrefs for the current user id, then logs in again without
        // merging.
        final long userId = CoreApplication.getUserId();
        UserPrefs.update(userId);
        startLogin(false);
    }

    public final void startLogin(boolean useMerge) {
        String email = StringUtils.textOf(emailEditText);
        String pass = passwordEditText.getText().toString();

        // An empty email or password does nothing: the flags stay as they were and no thread
        // starts. Unlike attemptSignIn, the password is not trimmed here.
        if (email.length() > 0 && pass.length() > 0) {
            mergeRequested = false;
            verifyInProgress = true;
            useMergeFlag = useMerge;
            EmailRefreshThread refreshThread = new EmailRefreshThread(
                    email, pass);

            // The refresh runs on its own thread, so its outcome reaches this screen later rather
            // than from this call.
            refreshThread.start();
        }
    }

    /**
     * Shows the login form again with the email and password marked as wrong.
     */
    public final void showLoginError() {
        // Set Main Layout to be visible and Progress Dialog Layout to be
        // invisible
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.INVISIBLE);
        emailEditText.setTextColor(getResources().getColor(
                R.color.ruby_bold));
        passwordEditText.setTextColor(getResources().getColor(
                R.color.ruby_bold));
        forgotPasswordMessage.setVisibility(View.VISIBLE);
        // Lets the forgot-password text wrap over several lines once the error message is shown.
        forgotPasswordText.setSingleLine(false);
        nextMenuItem.setEnabled(true);
    }

    public final void attemptSignIn() {
        Intent intent = getIntent();
        boolean mergeFacebookAccounts = intent.getBooleanExtra("mergeFromFacebook", false);
        // Both merge flags default to false, so a plain sign-in never sets mergeRequested.
        boolean mergeGoogleAccounts = getIntent().getBooleanExtra("mergeFromGoogle", false);

        String email = StringUtils.textOf(emailEditText);
        String password = passwordEditText.getText().toString();
        boolean cancel = false;
        boolean goNext = true;
        String verifyMessage;
        // A whitespace-only password counts as empty, e.g. "   " gives goNext false and the tap
        // does nothing, without any message.
        if (email.length() <= 0 || password.trim().length() <= 0) {
            goNext = false;
        }


        if (goNext) {
            // Hide Soft Keyboard
            EmailConstants.hideKeyboard(this, passwordEditText);
            // The menu is disabled and the form hidden before the checks. The offline path
            // restores them through restoreLoginForm.
            nextMenuItem.setEnabled(false);

            loginLayout.setVisibility(View.INVISIBLE);
            signingInLayout.setVisibility(View.VISIBLE);

            // Set before the online check, so the dialog is shown after a successful login even
            // when the merge flags came from the intent.
            if (mergeFacebookAccounts || mergeGoogleAccounts) {
                mergeRequested = true;
            }

            if (AppFlags.isOnline()) {
                //validations
                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    String title = getString(R.string.app_name);
                    verifyMessage = getString(R.string.please_enter_valid_email_id);
                    AlertDialog.Builder builder = new AlertDialog.Builder(VerifyAccountActivity.this);
                    builder.setTitle(title).setMessage(verifyMessage).setPositiveButton(getString(android.R.string.ok), new VerifyAccountDismissListener(VerifyAccountActivity.this)).create().show();
                    cancel = true;
                }

                // Only a valid email reaches the server check; its result arrives as
                // MergeRequestEvent or PasswordErrorEvent.
                if (!cancel) {
                    // Last step: check if the email and password combination is valid
                    EmailLoginHelper.login(email, password);
                }
            } else {
                verifyMessage = getString(R.string.try_again_when_you_are_online);
                restoreLoginForm(VerifyAccountActivity.this);
                new AlertDialog.Builder(VerifyAccountActivity.this).setTitle(getString(R.string.app_name)).setMessage(verifyMessage).setPositiveButton(getString(android.R.string.ok), null).create().show();
            }

        }
    }

    /**
     * Show merge dialog / screen or finish login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MergeRequestEvent event) {

        // A dialog already shown under the MergeAccountDialog tag is removed first so only one is
        // visible; adding to the back stack lets back dismiss it.
        if (mergeRequested) {
            //show merge dialog
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            DialogFragment dialog = MergeAccountDialogFragment.newInstance(0);
            dialog.show(ft, "MergeAccountDialog");
        } else if (verifyInProgress) {
            // VerifyAccountCallback receives the merge API result; the useMergeFlag recorded by
            // startLogin decides 1 or 0.
            apiService.mergeUser(null, useMergeFlag ? 1 : 0).enqueue(new VerifyAccountCallback(VerifyAccountActivity.this));
        } else {
            // Plain login with no merge pending: saves preference flags, connects linked social
            // accounts, then moves on to UpgradingActivity.
            Prefs.putBoolean(prefs, "profile_modified", true);

            // Set up fresh install to false
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("fresh_intallation", false);
            editor.apply();

            String token = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();
            }
            String facebookId = prefs.getString("facebook_user_id", "");
            final long userId = CoreApplication.getUserId();
            // Facebook is connected only for a signed-in user with a non-empty current access
            // token and a stored facebook_user_id, e.g. id 0 or an empty token skips it.
            if (userId > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(facebookId)) {
                new FacebookMergeTask().connect(facebookId, token);
            }

            String googlePlusId = prefs.getString("googleplus_user_id", "");
            String googlePlusName = prefs.getString("googleplus_user_username", "");

            // Google is connected only when an id is stored, the user is signed in, the intent
            // carries a Googleplustoken extra, and google_connect_done is still false.
            if (!TextUtils.isEmpty(googlePlusId) && userId > 0 && getIntent().hasExtra("Googleplustoken")) {
                final boolean isConnectDone = prefs.getBoolean("google_connect_done", false);
                if (!isConnectDone) {
                    new GoogleMergeTask().connect(googlePlusId, getIntent().getStringExtra("Googleplustoken"), null);
                }
            }

            Intent i = new Intent("finish");
            // Local broadcast to any receivers registered for the "finish" action in this app's
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            Intent upgradingIntent = new Intent(VerifyAccountActivity.this, UpgradingActivity.class);
            upgradingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            upgradingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            upgradingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Starts the upgrade screen and finishes this one, so back does not return to the
            // login form.
            startActivity(upgradingIntent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordErrorEvent event) {
        String errorMessage = getString(R.string.the_password_is_not_correct);
        // Shows the form again with both fields red and re-enables the next item, without clearing
        // what the user typed.
        showLoginError();
    }

    /*************************************** Android callbacks *************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics.trackScreen("Android - Verify Account");
        Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_SCREEN_SHOW);
        setContentView(R.layout.verify_account);

        // Get SharedPreferences file
        prefs = getSharedPreferences("wine_list", MODE_PRIVATE);

        final long userId = CoreApplication.getUserId();
        loginLayout = (RelativeLayout) findViewById(R.id.Login_RelativeLayout);
        signingInLayout = (RelativeLayout) findViewById(R.id.SigningIn_RelativeLayout);
        clearEmailButton = (Button) findViewById(R.id.ClearEmail_Button);
        clearPasswordButton = (Button) findViewById(R.id.ClearPassword_Button);
        forgotPasswordText = (TextView) findViewById(R.id.ForgotPassword_TextView);
        emailEditText = (EditText) findViewById(R.id.Email_EditText);
        passwordEditText = (EditText) findViewById(R.id.Password_EditText);
        forgotPasswordMessage = (TextView) findViewById(R.id.ForgotPassword_Message_TextView);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentLayout);

        clearEmailButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        emailEditText.setOnTouchListener(new VerifyAccountEmailTouchListener(this));
        passwordEditText.setOnTouchListener(new VerifyAccountTouchListener(this));
        passwordEditText.addTextChangedListener(new VerifyAccountPasswordWatcher(this));
        emailEditText.addTextChangedListener(new VerifyAccountTextWatcher(this));
        passwordEditText.setOnEditorActionListener(new VerifyAccountEditorActionListener(this));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open when the screen appears.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        Intent verifyIntent = getIntent();
        String email = verifyIntent.getStringExtra("email");

        // Prefills the email passed by the launching screen and moves the cursor to its end; a
        // missing extra leaves the field empty.
        emailEditText.setText(email);
        emailEditText.setSelection(emailEditText.getText().toString().length());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.verify_account, menu);
        // The only place nextMenuItem is assigned; attemptSignIn, showLoginError and
        // restoreLoginForm all depend on it.
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes like back; action_next starts the sign-in checks.
        if (id == android.R.id.home) {
            finish();
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
            return true;
        } else if (id == R.id.action_next) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_SIGN_IN);
            attemptSignIn();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
        finish();
    }

    // User clicks Clear Email, Clear Password Buttons or Forgot Password Text
    @Override
    public void onClick(View which) {
        int id = which.getId();

        if (id == R.id.ForgotPassword_TextView) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            // The trimmed email is handed to NewPasswordActivity so the reset form starts with it.
            intent.putExtra("email", emailEditText.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        } else if (id == R.id.ClearEmail_Button) {
            emailEditText.setText("");
        } else if (id == R.id.ClearPassword_Button) {
            passwordEditText.setText("");
        }
    }
}

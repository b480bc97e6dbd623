/*
 * Runs the sign-up screen, which creates an account with email and password or through Facebook or
 * Google. The Next menu item calls submitSignUpForm, which checks the form, stores the values in
 * the email and password fields and calls SocialLoginHelper.signUpWithEmail on a worker thread; a
 * feature flag can add a third-party email check before that call. Outcomes come back as EventBus
 * events handled on the main thread. Success paths end in finishWithResult, and error paths
 * re-enable the inputs or open NewProfileActivity. A local broadcast, registered in onCreate and
 * unregistered in onDestroy, can close the screen from elsewhere. Request codes are 1 for
 * NewProfileActivity and 2 for the email hint picker, and code 3 is also handled in
 * onActivityResult.
 */
package com.soltator.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bn.EmailSignUpErrorEvent;
import bn.EmailSignUpSuccessEvent;
import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
import app.events.GoogleLoginErrorEvent;
import app.events.GoogleLoginSuccessEvent;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.account.AuthorMapper;

import app.config.AppFlags;

import app.injection.DebouncedClickListener;

import app.listeners.EmailTextWatcher;
import app.listeners.NeedHelpClickListener;
import app.listeners.PasswordEditorActionListener;
import app.listeners.PasswordTextWatcher;

import app.auth.SocialLoginHelper;

import app.prefs.UserPrefs;

import analytics.Analytics;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.util.ResponseUtils;

import soltator.web.app.R;

import app.content.EmailConstants;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.SmartLockHelper;

import app.callbacks.ResultCallbacks;
import app.callbacks.SearchResultCallbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreateNewAccountActivity extends BaseFragmentActivity implements
        View.OnClickListener, ResultCallbacks, SearchResultCallbacks {
    public final String logTag = "CreateNewAccountActivity";
    public static final int initialState = 0;//Initial State

    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;

    public TextView emailAlreadyRegisteredView;
    public TextView needMoreHelpText;
    public RelativeLayout creatingAccountLayout;
    public View socialMediaView;
    public View loginLayout;

    public View progressView;

    /**
     * Copy of the submitted form, set just before sign-up starts; runEmailSignUpTask reads it on a
     * worker thread and the success handler reads it to save a Smart Lock credential.
     */
    public String email;
    public String password;

    public View facebookButton;
    public View googleButton;

    public TextView errorText;

    /**
     * Set in onCreateOptionsMenu and null before the menu exists; it is disabled while an email
     * sign-up is in flight and re-enabled on each error path.
     */
    public MenuItem nextMenuItem;
    /**
     * Starts at 0; becomes 1 after email sign-up succeeds and 2 after Facebook login succeeds.
     */
    public int signUpSource;

    public BroadcastReceiver finishReceiver;

    /**
     * The receiver is built in the constructor so it exists by the time onCreate registers it; any
     * matching broadcast simply finishes the activity.
     */
    public CreateNewAccountActivity() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
    }

    /**
     * Uses the Google user id stored in preferences together with the token it receives; when no
     * id is stored, nothing happens.
     */
    @Override
    public void onResult(final String token, String refreshToken) {
        final String googleUserId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        if(!TextUtils.isEmpty(googleUserId)) {
            SocialLoginHelper.loginWithEmail(googleUserId, token);
        }

    }

    /**
     * Error and success both leave the screen the same way through finishWithResult.
     */
    @Override
    public void onError() {
        finishWithResult(signUpSource);
    }

    @Override
    public void onSuccess() {
        finishWithResult(signUpSource);
    }

    @Override
    public void onClear() {
        // Re-enables the Google button so the user can try again.
        googleButton.setEnabled(true);
    }

    @Override
    public void handleFacebookUser(JSONObject profileObject, boolean success) {
        if (profileObject != null) {
            String profileString = profileObject.toString();

            JSONObject locationJsonObject = profileObject.optJSONObject("location");
            if (locationJsonObject != null) {
                String locationName = locationJsonObject.optString("name");
                locationName = locationJsonObject.optString("name");
                try {
                    if (!TextUtils.isEmpty(locationName)) {
                        // For "Austin, Texas" the split gives ["Austin", " Texas"], so " Texas" is
                        // stored with its leading space; a name without a comma gives one element
                        // and nothing is stored.
                        String[] stateCountryArray = locationName.split(",");
                        if (stateCountryArray.length > 1) {
                            if (stateCountryArray[1] != null) {
                                String state = stateCountryArray[1];
                                CoreApplication.instance.getPreferences().edit()
                                        .putString("facebook_state", stateCountryArray[1]).apply();
                            }
                        }

                    }
                } catch (Exception e) {
                    Log.e(logTag, "Exception: ", e);
                }

            }


        }
        if (success) {
            final String fbStringId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
            String accessToken = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                accessToken = AccessToken.getCurrentAccessToken().getToken();
            }
            if (!TextUtils.isEmpty(fbStringId) && accessToken != null) {
                SocialLoginHelper.loginWithFacebook(fbStringId, accessToken);
            }
        } else {
            // A failed Facebook login goes to the shared failure UI instead of logging in.
            handleSocialLoginFailure();
        }
    }

    /**
     * Re-enables the Facebook button, adds a try-again-online message only when offline, and
     * always shows the Facebook failure message.
     */
    public final void handleSocialLoginFailure() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);

        facebookButton.setEnabled(true);
        if (!AppFlags.isOnline()) {
            emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredView.setSingleLine(false);
            emailAlreadyRegisteredView.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showFailureMessage(getResources().getString(R.string.sharetofb_fb_login_failed));
    }

    /**
     * Checks connectivity, then checks that both fields are filled, that the email matches
     * Patterns.EMAIL_ADDRESS and that each value is under 200 characters. It then starts the
     * sign-up; the result arrives later as an event.
     */
    public final void submitSignUpForm() {
        boolean valid = true;
        try {
            Analytics.getInstance().
                    track(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
        } catch (Exception e) {
            Log.e(logTag, "Exception : ", e);
        }
        // Hides the keyboard before any dialog or progress view appears.
        EmailConstants.hideKeyboard(this, emailInput.getEditText());
        if (AppFlags.isOnline()) {
            Analytics.getInstance().
                    track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);
            String email = emailInput.getText().trim();
            String password = passwordInput.getText();



            // When either field is empty, the method returns without any message or UI change.
            if (email.length() > 0 && password.length() > 0) {
                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    FragmentManager fm = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

                    // Removes a dialog already shown under the same tag, so repeated taps replace
                    // the invalid-email dialog instead of stacking copies.
                    Fragment emailDoMatch = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (emailDoMatch != null) {
                        ft.remove(emailDoMatch);
                    }
                    ft.addToBackStack(null);

                    NotificationDialogFragment errorNotificationDailog = NotificationDialogFragment.newInstance(this.getString(R.string.app_name), this.getString(R.string.please_enter_valid_email_id), 0);

                    errorNotificationDailog.show(ft, "notificationDialog");
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);
                    valid = false;
                }

                // A value of 200 characters or more stops the submission silently; for example, a
                // 200-character password fails the check even with a valid email.
                if (valid && (password.length() < 200 && email.length() < 200)) {
                    nextMenuItem.setEnabled(false);

                    progressView.setVisibility(View.VISIBLE);

                    // Stored before any thread starts, because runEmailSignUpTask and the success
                    // handler read these fields instead of the locals.
                    this.email = email;
                    this.password = password;

                    // When the flag equals 1, validateEmail runs on its own single-thread
                    // executor. Any other value signs up without that check.
                    if(FeatureFlags.getInstance().getLong(FeatureKey.third_party_email_validation) == 1){
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Runnable runnableTask = new Runnable() {
                            @Override
                            public void run() {
                                // A valid email chains into runEmailSignUpTask, which starts a
                                // second executor from this worker thread.
                                if(EmailConstants.validateEmail(email)){
                                    runEmailSignUpTask();
                                }

                                else {
                                    // The rejection path touches views, so it is posted to the
                                    // main thread; it restores the form, shows the error and
                                    // re-enables Next.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
                                            loginLayout.setVisibility(View.VISIBLE);
                                            creatingAccountLayout.setVisibility(View.GONE);
                                            showErrorMessage(getString(R.string.enter_valid_email));
                                            nextMenuItem.setEnabled(true);
                                            progressView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        };

                        executor.execute(runnableTask);
                        // shutdown lets the task already queued finish and lets the thread end
                        // afterwards; the executor accepts no new tasks.
                        executor.shutdown();
                    } else {
                        runEmailSignUpTask();
                    }

                }
            }
        } else {
            // Offline: shows the create-account-when-online message and puts the form back into
            // its editable state.
            emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredView.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the network sign-up off the main thread, reading the email and password fields when the
     * task runs.
     */
    public final void runEmailSignUpTask(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable runnableTask = new Runnable() {
            @Override
            public void run() {
                SocialLoginHelper.signUpWithEmail(email, password);
            }
        };

        executor.execute(runnableTask);
        executor.shutdown();
    }

    /**
     * Sets RESULT_OK and opens the profile with the data URI this screen was started with; it does
     * not call finish itself, and the signUpSource argument is not read here.
     */
    public void finishWithResult(int signUpSource) {
        setResult(RESULT_OK);
        EmailConstants.openProfile(this, getIntent().getData(), false);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SmartLockHelper sees every result first, whatever the request code.
        SmartLockHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, from any request, re-enables both social buttons.
        if (resultCode == RESULT_CANCELED) {
            facebookButton.setEnabled(true);
            googleButton.setEnabled(true);
        }

        // Result of the e-mail hint picker
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The picked credential is stored on the shared SmartLockHelper, and its id fills
                // the email field; a null credential sets the field to null.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

                SmartLockHelper smartLockHelper = SmartLockHelper.getInstance();
                smartLockHelper.credential = credential;
                emailInput.setText(SmartLockHelper.getInstance().credential == null ? null : SmartLockHelper.getInstance().credential.getId());
            } else {
                Log.e(logTag, "Hint Read: NOT OK");
            }
        }

        // Request 1 is NewProfileActivity, started by openNewProfile; an OK result from it closes
        // this screen with OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
        // Request 3 ends the screen whatever its result code.
        if (requestCode == 3) {
            finishWithResult(signUpSource);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);

        //Facebook and Google sign up buttons


        socialMediaView = findViewById(R.id.social_media);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        loginLayout = findViewById(R.id.rlForLogin);
        creatingAccountLayout = (RelativeLayout) findViewById(R.id.rlForCreatingAccount);
        emailAlreadyRegisteredView = (TextView) findViewById(R.id.txtEmailAlreadyRegistered);

        needMoreHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);
        progressView = findViewById(R.id.signin_progress);
        errorText = (TextView) this.findViewById(R.id.tv_error);

        // The "hide_social" extra hides the Facebook and Google buttons, and the analytics call
        // below records the opposite flag as whether social networks were shown.
        if (getIntent().getBooleanExtra("hide_social", false)) {
            socialMediaView.setVisibility(View.GONE);
        }

        emailAlreadyRegisteredView.setOnClickListener(this);
        needMoreHelpText.setOnClickListener(new NeedHelpClickListener(
                this, 2000L));

        emailInput
                .getEditText()
                .addTextChangedListener(new EmailTextWatcher(this));

        passwordInput
                .getEditText()
                .addTextChangedListener(new PasswordTextWatcher(this));

        passwordInput
                .getEditText()
                .setOnEditorActionListener(new PasswordEditorActionListener(this));

        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW,
                "Social networks", !(getIntent() != null
                        && getIntent().getBooleanExtra("hide_social", false)));
        UserPrefs.getInstance().setScreenName("Android - Sign up with email");
        SharedPreferences.Editor preferenceEditor = CoreApplication.instance
                .getPreferences().edit();
        // Records registration step 1 in shared preferences.
        preferenceEditor.putInt(
                "registration_step", 1);
        preferenceEditor.apply();

        // Paired with the unregister call in onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("Create_New_Account_Activity_FINISH"));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows an up arrow when other activities sit below this one in the task; otherwise it
            // shows the padded logo as the home icon.
            if (!isTaskRoot()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.drawable.actionbar_logo_padded);
            }

            ViewUtils.setActionBarTypeface(this);
        }

        facebookButton = findViewById(R.id.signupwithfacebook_layout);
        googleButton = findViewById(R.id.signupwithgoogle_layout);

        facebookButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Resets "Connected" to false on each tap, before the online check.
                CoreApplication.instance.getPreferences().edit().putBoolean("Connected", false).apply();
                if (AppFlags.isOnline()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);

                    // Disabled until a failure or a cancelled result re-enables it, so repeated
                    // taps cannot start a second login.
                    facebookButton.setEnabled(false);
                    loginWithFacebook(true, false);
                } else {
                    showOfflineError();
                }
            }
        });

        googleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (AppFlags.isOnline()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);

                    // Passes this activity as both the host and the callback receiver for
                    // onResult, onError, onSuccess and onClear.
                    SmartLockHelper.getInstance().signIn(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
                } else {
                    showOfflineError();
                }
            }
        });

        try {
            // Launches the email hint picker with request code 2 on each onCreate. If it fails,
            // the error is recorded in Crashlytics and logged, and the form stays usable by hand.
            PendingIntent intent = SmartLockHelper.getInstance().getCredentialHintIntent(this);
            startIntentSenderForResult(intent.getIntentSender(),
                    2, null, 0, 0, 0);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(logTag, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.create_new_account, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in onKeyUp
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Analytics.getInstance().
                        track(Analytics.AnalyticsEvent.
                                SIGN_UP_WITH_EMAIL_BUTTON_BACK);

            } catch (Exception e) {

                Log.e(logTag, "Exception : ", e);

            }
            // The result is set before finish so the caller receives RESULT_CANCELED; the slide
            // animation is applied only when "with_animation" is true.
            setResult(RESULT_CANCELED);
            finish();
            if (getIntent().getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation,
                    R.anim.out_from_right_animation);
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes without setting a result, unlike the back key, which sets
            // RESULT_CANCELED.
            case android.R.id.home:
                Analytics.getInstance().
                        track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
                finish();
                return true;
            case R.id.action_next:
                submitSignUpForm();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user, meaning an id above 0, with "profile_modified" set leaves the screen
        // as soon as it resumes.
        if (CoreApplication.getUserId() > 0
            && CoreApplication.instance
                .getPreferences()
                .getBoolean("profile_modified", false)) {
            finishWithResult(signUpSource);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(finishReceiver);
        }
        // Cleared after unregistering so a second onDestroy cannot unregister it again.
        finishReceiver = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailSignUpErrorEvent event) {
        Response response = event.response;
        if (response != null && response.raw().code() == 403) {
            ErrorResponse errorResponse = ResponseUtils.parseErrorResponse(response);
            if (errorResponse != null && errorResponse.getError() != null) {
                String code = errorResponse.getError().getCode();
                if ("invalid_credentials".equals(code)) {
                    showEmailAlreadyRegistered();
                    progressView.setVisibility(View.GONE);
                } else {
                    // The form text is read again here instead of the stored fields, so edits made
                    // during the request go to the new profile.
                    openNewProfile(emailInput.getText().trim(), passwordInput.getText());
                }
            }else{
                openNewProfile(emailInput.getText().trim(), passwordInput.getText());
            }
        } else {
            progressView.setVisibility(View.GONE);
            emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            if (AppFlags.isOnline()) {
                emailAlreadyRegisteredView.setText(getString(R.string.networkconnectivity_title));
            } else {
                emailAlreadyRegisteredView.setText(getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailSignUpSuccessEvent loginEvent) {
        progressView.setVisibility(View.GONE);
        signUpSource = 1;

        User user = AuthorMapper.getCurrentUser();
        if (this.email != null && !this.email.isEmpty()) {
            if (this.password != null && !this.password.isEmpty() && user != null) {
                Uri profilePictureUri = (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null ? user.getWineImage().getVariation_small_square() : null);

                SmartLockHelper.getInstance().saveEmailCredential(this, user.getAlias(), this.email, this.password, profilePictureUri, this);
            }
        }
        finishWithResult(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FacebookLoginSuccessEvent fbForcedLoginEvent) {
        // A credential is saved only when a Facebook email is stored and the user has a non-empty
        // alias; otherwise the screen finishes right away.
        signUpSource = 2;

        User user = AuthorMapper.getCurrentUser();

        String email = CoreApplication.instance.getPreferences().getString("facebook_email", "");
        if (!email.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            SmartLockHelper.getInstance().saveFacebookCredential(this, user.getAlias(), email, this);
        } else {
            finishWithResult(signUpSource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginErrorEvent googleLoginEvent) {
        Response response = googleLoginEvent.response;
        if (response != null && response.raw().code() == 403) {
            EmailConstants.startSocialLogin(this, SplashActivity.LoginType.GOOGLE, false);
            googleButton.setEnabled(true);
        } else {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);

            googleButton.setEnabled(true);
            if (!AppFlags.isOnline()) {
                if (emailAlreadyRegisteredView != null) {
                    emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
                    needMoreHelpText.setVisibility(View.VISIBLE);
                    emailAlreadyRegisteredView.setSingleLine(false);
                    emailAlreadyRegisteredView.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
                }
            }
            showFailureMessage(getResources().getString(R.string.google_plus_login_failed));
            googleButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginSuccessEvent event) {
        // Finishes with source 3; signUpSource itself stays unchanged.
        finishWithResult(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginErrorEvent fbLoginEvent) {
        Response response = fbLoginEvent.response;
        // As with Google, a 403 starts the Facebook social login flow; other errors use the shared
        // failure UI.
        if (response != null && response.raw().code() == 403) {
            EmailConstants.startSocialLogin(this, SplashActivity.LoginType.FB, false);
        } else {
            handleSocialLoginFailure();
        }
    }

    @Override
    public void onClick(View v) {
        // The already-registered text acts as a link to NewPasswordActivity, prefilled with the
        // trimmed email.
        if (v.getId() == R.id.txtEmailAlreadyRegistered) {
            Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.putExtra("email", emailInput.getText().trim());
            startActivity(intent);
        }
    }

    public final void showEmailAlreadyRegistered() {
        // Clearing the text first gives AnimationUtils.changeText an empty start for its change to
        // the already-registered message.
        emailAlreadyRegisteredView.setText(null);
        emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
        AnimationUtils.changeText(emailAlreadyRegisteredView, R.string.email_already_registered);
        needMoreHelpText.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);
        // Both fields turn the ruby error color; showErrorMessage below colors only the email
        // input.
        emailInput.getEditText().setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.ruby_bold));
        passwordInput.getEditText().setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.ruby_bold));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
    }

    public final void showErrorMessage(String message) {
        final EditText editText = emailInput.getEditText();
        if (editText != null) {
            // Moves the cursor to the end and focuses the email field so the user can correct it
            // at once.
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
        }
        this.emailInput.setRubyColor();
        this.errorText.setText(message);
        this.errorText.setVisibility(View.VISIBLE);
    }

    public void showOfflineError() {
        // The null check guards the case where the views are not yet bound.
        if (emailAlreadyRegisteredView != null) {
            emailAlreadyRegisteredView.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredView.setSingleLine(false);
            emailAlreadyRegisteredView.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    /**
     * Re-enables the form, then opens NewProfileActivity with the email, password, purchase-flow
     * flag and data URI. It uses request code 1, whose OK result finishes this screen; SINGLE_TOP
     * reuses an instance already on top.
     */
    public final void openNewProfile(String email, String password) {
        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, NewProfileActivity.class);
        intent.putExtra("from", "CreateNewAccountActivity");
        intent.putExtra("email", email);
        intent.putExtra("password", password);

        boolean fromPurchaseFlow = getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false);

        intent.putExtra("ARG_FROM_PURCHASE_FLOW", fromPurchaseFlow);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(getIntent().getData());
        startActivityForResult(intent, 1);
    }

}

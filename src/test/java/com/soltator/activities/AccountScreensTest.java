/*
 * Walks the sign-up, sign-in, profile, e-mail change, library download and social sign-in screens
 * as Robolectric activities against the in-process backend. Each test starts with a fresh
 * EventBus, a backend on a free port, a reset API client and a WorkManager bound to this
 * application. It ends by stopping the server and clearing the API URL property. Screens hand
 * control on by starting an activity, so next polls the shadow activity for the started Intent,
 * and offline takes away the active network. Some of the static helpers are public, so other test
 * classes can call them.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.auth.EmailLoginThread;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.workers.WorkersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;

// Create an account, sign in, change the e-mail, Twitter, download the library.
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        MainScreenTest.freshEventBus();
        server = new BackendServer(0).use();
        ApiManager.reset();
        connectWorkManager();
    }

    // A WorkManager of this test's application, on a network it takes for connected
    public static void connectWorkManager() {
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // WorkManager's network tracker reads the validated capability, so adding it lets the
        // shadow network count as validated.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Clearing the Trackers singleton makes the next WorkManager build new trackers that see
        // the network set just above, instead of reusing trackers made for an earlier application.
        Trackers.setInstance(null);
        // The process name is set to the current process, so WorkManager treats it as the default
        // process and schedules work here.
        Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
        // setDelegate installs this instance as the one that WorkManager lookups return.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    // Ann signed in through the app's e-mail sign-in, with her library downloaded as the screen after it does
    public static void signInWithLibrary() throws Exception {
        MainScreenTest.freshEventBus();
        connectWorkManager();
        // run() is called directly, so the sign-in happens on the test thread before the library
        // screen starts.
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        // The library download screen is built, and the test waits until it starts the next
        // screen.
        next(Robolectric.buildActivity(UpgradingActivity.class).setup().get());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    public static Intent next(Activity activity) throws InterruptedException {
        // Polls until the activity has started something; peek leaves the Intent in place, so the
        // following get can take it.
        MainScreenTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void offline() {
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        // A null active network info is the offline state that the tests below rely on; the
        // capabilities set in connectWorkManager are left as they are.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void newAccountIsCreatedAndOpensTheApp() throws Exception {
        CreateNewAccountActivity create = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
        ((TextInputLayoutWithEditText) create.findViewById(R.id.til_email)).getEditText().setText("dora@example.com");
        TextInputLayoutWithEditText password = create.findViewById(R.id.til_password);
        password.getEditText().setText("secret9");
        assertEquals("Password", password.getHint().toString());
        assertTrue(password.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        shadowOf(create).getNextStartedActivity(); // the e-mail hint picker
        assertTrue(shadowOf(create).clickMenuItem(R.id.action_next));

        Intent main = next(create);
        assertNotNull("nothing opened after sign-up", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new account must exist on the server with the typed e-mail, under the user id the
        // app stored.
        assertEquals("dora@example.com", server.find("users", CoreApplication.getUserId()).get("email").getAsString());

        // Offline nothing is sent and the form says so
        offline();
        CreateNewAccountActivity again = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
        ((TextInputLayoutWithEditText) again.findViewById(R.id.til_email)).getEditText().setText("eve@example.com");
        ((TextInputLayoutWithEditText) again.findViewById(R.id.til_password)).getEditText().setText("secret9");
        // The form is submitted directly instead of through the menu, and the refusal text must
        // then appear in the form's message view.
        again.submitSignUpForm();
        assertEquals(again.getString(R.string.unable_to_create_an_account_try_again_when_you_are_online),
                ((TextView) again.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
    }

    /**
     * Unlike the first test, this takes the hint picker's intent before the fields are filled, so
     * the next started activity is the one the submission opens.
     */
    static CreateNewAccountActivity signUp(String email, String password) {
        CreateNewAccountActivity create = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
        shadowOf(create).getNextStartedActivity(); // the e-mail hint picker
        ((TextInputLayoutWithEditText) create.findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) create.findViewById(R.id.til_password)).getEditText().setText(password);
        assertTrue(shadowOf(create).clickMenuItem(R.id.action_next));
        return create;
    }

    // An e-mail that has an account, with another password, is refused: the form says so and
    // its tap opens the forgotten-password screen
    @Test
    public void takenEmailIsRefused() throws Exception {
        CreateNewAccountActivity create = signUp("ann@example.com", "other1");
        TextView message = create.findViewById(R.id.txtEmailAlreadyRegistered);
        // The refusal arrives asynchronously, so the wait polls until the message view holds the
        // expected text.
        MainScreenTest.await(() -> create.getString(R.string.email_already_registered).contentEquals(message.getText()));
        assertEquals(create.getString(R.string.email_already_registered), message.getText().toString());
        assertTrue(message.isShown());
        message.performClick();
        assertEquals(NewPasswordActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    // From the sign-up: the account's own password leads to the new profile, which signs in before it is saved
    @Test
    public void newProfileWithoutASessionSignsInAndIsSaved() throws Exception {
        Intent start = next(signUp("ann@example.com", "secret1"));
        // Still 0 at this point: the sign-up password matched, but no user id is stored until the
        // profile is submitted.
        assertEquals(0, CoreApplication.getUserId());
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, start).setup().get();
        ((EditText) profile.findViewById(R.id.first_name)).setText("Annie");
        profile.findViewById(R.id.submit_button).performClick();
        // The screen finishing is taken as the sign that the sign-in and the save have completed.
        MainScreenTest.await(profile::isFinishing);
        assertEquals("Annie", server.find("users", 1).get("first_name").getAsString());
        assertEquals(1, CoreApplication.getUserId());
    }

    @Test
    public void signInGoesOnToTheLibraryDownloadAndAWrongPasswordIsShown() throws Exception {
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class,
                new Intent(CoreApplication.instance, VerifyAccountActivity.class).putExtra("email", "carl@example.com")).setup().get();
        ((EditText) verify.findViewById(R.id.Password_EditText)).setText("wrong");
        assertTrue(shadowOf(verify).clickMenuItem(R.id.action_next));
        // A wrong password for the seeded user 3 makes the forgot-password text visible, while the
        // next button stays enabled for a retry.
        MainScreenTest.await(() -> verify.forgotPasswordMessage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verify.forgotPasswordMessage.getVisibility());
        assertTrue(verify.forgotPasswordMessage.getText().length() > 0);
        assertTrue(verify.nextMenuItem.isEnabled());

        ((EditText) verify.findViewById(R.id.Password_EditText)).setText("secret3");
        assertTrue(shadowOf(verify).clickMenuItem(R.id.action_next));
        Intent upgrading = next(verify);
        assertNotNull("nothing opened after sign-in", upgrading);
        assertEquals(UpgradingActivity.class.getName(), upgrading.getComponent().getClassName());
        assertTrue(verify.getSharedPreferences("wine_list", 0).getBoolean("profile_modified", false));
        assertEquals(3, CoreApplication.getUserId());
    }

    @Test
    public void libraryIsDownloadedThenTheMainScreenOpens() throws Exception {
        // Signed in, with user id 1 stored by hand, so the download screen can start without going
        // through the sign-in screens.
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        UpgradingActivity upgrading = Robolectric.buildActivity(UpgradingActivity.class).setup().get();
        Intent main = next(upgrading);
        assertNotNull("the main screen was not opened", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with Upgraded set, and the downloaded user vintages must now
        // be in the local database.
        assertTrue(main.getBooleanExtra("Upgraded", false));
        assertFalse(DaoSession.getUserVintageDao().loadAll().isEmpty());

        // Offline the retry view is shown (the download done left the shortcut to the main screen)
        CoreApplication.instance.getPreferences().edit().remove("start_main_activity").commit();
        offline();
        UpgradingActivity retry = Robolectric.buildActivity(UpgradingActivity.class).setup().get();
        // The flipper must have moved off its first child to index 1.
        assertEquals(1, ((ViewFlipper) retry.findViewById(R.id.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void changedEmailIsSentAndABadOneRefused() throws Exception {
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class,
                new Intent(CoreApplication.instance, ChangeEmailActivity.class).putExtra("email", "ann@example.com")).setup().get();

        ((EditText) change.findViewById(R.id.edtUserEmail)).setText("ann@example");
        // The malformed address ann@example must raise an alert and leave prefs_email unset.
        assertTrue(shadowOf(change).clickMenuItem(R.id.action_done));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNull(CoreApplication.instance.getPreferences().getString("prefs_email", null));
        // Dismissed so that the second attempt starts with no dialog showing.
        alert.dismiss();

        ((EditText) change.findViewById(R.id.edtUserEmail)).setText("ann@new.example");
        assertTrue(shadowOf(change).clickMenuItem(R.id.action_done));
        // The new address is expected on the server only after the queue_settings work has run.
        WorkersTest.await("queue_settings");
        assertEquals("ann@new.example", server.find("users", 1).get("email").getAsString());
        // The screens waiting on the sync hear of it: the new address becomes the user name
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann@new.example", CoreApplication.instance.getPreferences().getString("user_name", null));
        assertTrue(change.isFinishing());
    }

    // A refused Facebook sign-in says so, and the button can be tried again
    @Test
    public void refusedFacebookSignInShowsTheError() {
        CreateNewAccountActivity create = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
        // The click must disable the button at once; the refusal is then handled on the main
        // looper.
        create.facebookButton.performClick();
        assertFalse(create.facebookButton.isEnabled());
        // Running the posted tasks delivers the failed sign-in, which shows the toast and enables
        // the button again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(create.getString(R.string.sharetofb_fb_login_failed)));
        assertTrue(create.facebookButton.isEnabled());
    }

    @Test
    public void refusedTwitterSignInCancels() {
        TwitterAuthorizeActivity twitter = Robolectric.buildActivity(TwitterAuthorizeActivity.class).setup().get();
        // With no authorization, the screen finishes during setup with a cancelled result and
        // stores no user name.
        assertTrue(twitter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(twitter).getResultCode());
        assertNull(CoreApplication.instance.getPreferences().getString("twitter_user_name", null));
    }
}

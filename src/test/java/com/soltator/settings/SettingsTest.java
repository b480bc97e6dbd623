/*
 * Robolectric tests that drive the settings screen's preferences and check what reaches the
 * BackendServer, the shared preferences and the intents the screen starts. Before each test,
 * start() signs in by e-mail, stores user id 1, gives the active network the validated capability
 * and installs a WorkManager built for the current application. It then builds SettingsActivity
 * and keeps its controller, activity, fragment and preferences in fields for the test to use.
 * Uploads reach the server only after background work, so those tests poll with
 * MainScreenTest.await before asserting. stop() shuts the server down and clears the API URL
 * property.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.soltator.CoreApplication;
import com.soltator.activities.AccountScreensTest;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.OOTB;
import com.soltator.activities.TwitterAuthorizeActivity;
import app.content.MerchantSearchSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.auth.EmailLoginThread;
import app.network.ApiManager;
import com.soltator.databasemanager.othermodels.UserVisibility;
import backend.BackendServer;
import soltator.web.app.R;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in start() and stopped in stop(); the tests read the user record back from it with
     * find("users", 1).
     */
    private BackendServer server;
    /**
     * Kept so darkModeIsApplied can fetch the activity recreated for night mode and drive the last
     * screen through pause, stop and destroy.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    /**
     * Looked up only after the main looper idles, when the posted fragment transaction has
     * attached it to settings_container.
     */
    private SettingsBaseFragment fragment;
    /**
     * The same preferences the app reads: the tests both seed them (userId) and check what the
     * screen writes into them.
     */
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        // ApiManager holds static state that outlives a test, so it is reset before this test
        // signs in.
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        prefs = CoreApplication.instance.getPreferences();
        // User id 1 is the record every server check in these tests reads.
        prefs.edit().putLong("userId", 1).commit();
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The validated capability lets work that needs a connected network run instead of
        // waiting.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Clearing the Trackers singleton before setting a new WorkManagerImpl delegate keeps
        // trackers and WorkManager from being bound to an application from an earlier Robolectric
        // test.
        Trackers.setInstance(null);
        Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        // setup() takes the activity through create, start and resume; the controller is kept in a
        // field as well as the activity.
        activity = (controller = Robolectric.buildActivity(SettingsActivity.class).setup()).get();
        // Runs the fragment transaction the activity posted, so the next line finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so the next test starts without this test's API URL set.
        System.clearProperty("soltator.api.url");
    }

    /**
     * setText saves the alias and triggers the screen's change handling; the upload is
     * asynchronous, so the test waits until the server's user JSON holds the new alias.
     */
    @Test
    public void anEditedAliasIsSentToTheServer() throws Exception {
        ((EditTextPreference) fragment.findPreference("pref_key_alias")).setText("Annie");
        MainScreenTest.await(() -> server.find("users", 1).toString().contains("\"alias\":\"Annie\""));
        assertEquals("Annie", server.find("users", 1).get("alias").getAsString());
        // The session kept beside the settings stays on the phone
        assertNull(server.find("users", 1).get("oauth"));
        assertNull(server.find("users", 1).get("user"));
        // The summary follows the stored text, so the preference shows the new alias.
        assertEquals("Annie", fragment.findPreference("pref_key_alias").getSummary().toString());
    }

    @Test
    public void offlineTheProfilePictureIsNotOpened() {
        // With no active network info the screen's online check fails, so clicking the logo shows
        // the not-online toast and starts no activity.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fragment.findPreference("pref_key_logo").performClick();
        assertEquals(activity.getString(R.string.not_online_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // The visibility choices exclude each other and the chosen one reaches the server
    @Test
    public void activityVisibilityChoicesExcludeEachOther() throws Exception {
        CheckBoxPreference all = fragment.findPreference("pref_key_activity_visibility_all");
        // Checking "all" first gives the click on "authorized" a box it must uncheck.
        all.setChecked(true);
        fragment.findPreference("pref_key_activity_visibility_authorized").performClick();
        assertFalse(all.isChecked());
        // The choice is stored as the UserVisibility ordinal under one key; the default of -1
        // fails the check if nothing was written.
        assertEquals(UserVisibility.authorized.ordinal(), prefs.getInt("pref_key_activity_visibility", -1));
        // String.valueOf of the JSON element keeps its quotes, so it is compared with the quoted
        // form until the server holds authorized.
        MainScreenTest.await(() -> "\"authorized\"".equals(String.valueOf(server.find("users", 1).get("visibility"))));
        assertEquals("authorized", server.find("users", 1).get("visibility").getAsString());
    }

    // The background button opens the photo capture for the settings; the photo it returns
    // becomes the profile background on the server
    @Test
    public void aNewProfileBackgroundIsSentToTheServer() throws Exception {
        RecyclerView list = fragment.getListView();
        // Measuring and laying out into a 1000 by 5000 area binds the list's rows, so findViewById
        // can reach the background button inside them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewById(R.id.background_button).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapturePostPhotoActivity.class.getName(), capture.getComponent().getClassName());
        // FROM_SCREEN carries MerchantSearchSource.SETTINGS, telling the capture screen where it
        // was opened from.
        assertEquals(MerchantSearchSource.SETTINGS, capture.getSerializableExtra("FROM_SCREEN"));
        File photo = new File(activity.getCacheDir(), "background.jpg");
        // A three-byte file is written and returned as a RESULT_OK result with a file Uri, as the
        // capture screen would return it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is asynchronous; the test waits until the user record has a background_image
        // field, whose value must name the file.
        MainScreenTest.await(() -> server.find("users", 1).has("background_image"));
        assertTrue(server.find("users", 1).get("background_image").toString().contains("background.jpg"));
    }

    // Connecting Twitter goes through its sign-in, which the stand-in refuses
    @Test
    public void aRefusedSignInLeavesTheAccountNotConnected() {
        Preference twitter = fragment.findPreference("twitter_user_name");
        // Before the click the account shows as not connected.
        assertEquals(activity.getString(R.string.not_connected), twitter.getSummary());
        twitter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // The sign-in activity built from that intent finishes during setup, and afterwards the
        // summary is still not connected.
        assertTrue(Robolectric.buildActivity(TwitterAuthorizeActivity.class, signIn).setup().get().isFinishing());
        assertEquals(activity.getString(R.string.not_connected), twitter.getSummary());
    }

    // Sign out ends the session and returns to the start, which offers sign-in
    @Test
    public void signOutEndsTheSessionAndReturnsToTheStart() throws Exception {
        fragment.findPreference("pref_signout").performClick();
        // Sign-out also goes through DeleteAccountActivity, built here from the intent the click
        // started.
        DeleteAccountActivity signOut = Robolectric.buildActivity(DeleteAccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // AccountScreensTest.next gives the intent the sign-out screen starts next, which is then
        // fed to MainActivity.
        Intent main = AccountScreensTest.next(signOut);
        assertNull(ApiManager.session);
        // MainActivity created with no session starts OOTB with start_sign_in set to true.
        Intent start = shadowOf(Robolectric.buildActivity(MainActivity.class, main).create().get()).getNextStartedActivity();
        assertEquals(OOTB.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("start_sign_in", false));
    }

    // OK deletes the account on the server, then the app forgets it and starts afresh
    @Test
    public void deleteAccountDeletesItOnTheServer() throws Exception {
        fragment.findPreference("pref_delete_account").performClick();
        // The activity shows a confirmation dialog during setup; its OK button is what starts the
        // deletion.
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent main = AccountScreensTest.next(delete);
        // find returns null once the server no longer has user 1.
        assertNull(server.find("users", 1));
        // The account_deleted flag stays in the preferences after the deletion; the default of
        // false fails the check if it was never written.
        assertTrue(prefs.getBoolean("account_deleted", false));
        assertTrue(delete.isFinishing());
        Intent start = shadowOf(Robolectric.buildActivity(MainActivity.class, main).create().get()).getNextStartedActivity();
        // Unlike after sign-out, the start screen after a deletion is not asked to open sign-in.
        assertFalse(start.getBooleanExtra("start_sign_in", false));
    }

    @Test
    public void theStateListShowsOnlyForTheUs() {
        ListPreference country = fragment.findPreference("pref_key_country");
        // Setting the country value alone drives the state list: us shows it, se hides it again.
        country.setValue("us");
        assertTrue(fragment.findPreference("pref_key_state").isVisible());
        country.setValue("se");
        assertFalse(fragment.findPreference("pref_key_state").isVisible());
    }

    // An e-mail sign-in stores the countries, the address that "Signed in as" shows, the
    // registration date that the census reads and the user's own alias, country and visibility
    @Test
    public void anEmailSignInStoresTheCountriesAndWhoIsSignedIn() {
        // Calling run() directly performs the sign-in on the test thread, so every value is stored
        // before the next line.
        new EmailLoginThread("bo@example.com", "secret2", true).run();
        // The registration date is stored as epoch milliseconds; the default of 0 fails the check
        // if it is missing.
        assertEquals(Instant.parse("2025-05-10T09:00:00Z").toEpochMilli(), prefs.getLong("prefs_registration_date", 0));
        assertEquals("Bo Jensen", prefs.getString("pref_key_alias", null));
        assertEquals("dk", prefs.getString("pref_key_country", null));
        assertEquals(UserVisibility.authorized.ordinal(), prefs.getInt("pref_key_activity_visibility", -1));
        // A new settings screen is built after the sign-in so that it reads the newly stored
        // values, including the four countries in its list.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsBaseFragment screen = (SettingsBaseFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals(4, ((ListPreference) screen.findPreference("pref_key_country")).getEntries().length);
        assertEquals(settings.getString(R.string.signed_in_as, "bo@example.com"), screen.findPreference("pref_signout").getSummary());
    }

    // The language list shows the API's languages by their own names, and the one picked becomes the app's
    @Test
    public void aPickedLanguageBecomesTheAppsLanguage() {
        ListPreference language = fragment.findPreference("localeCode");
        // findIndexOfValue maps the code de to its position, whose entry is the language's own
        // name, Deutsch.
        assertEquals("Deutsch", language.getEntries()[language.findIndexOfValue("de")]);
        // The default Locale is global to the JVM, so it is saved here and put back in finally for
        // later tests.
        Locale before = Locale.getDefault();
        try {
            language.setValue("de");
            assertEquals("de", ApiManager.getLanguage());
            // and stays so when the app starts again
            Locale.setDefault(before);
            // onCreate runs the application's start-up again; the language must come from what
            // setValue stored, since the default locale was just put back.
            CoreApplication.instance.onCreate();
            assertEquals("de", ApiManager.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    // A mode picked goes through the screen's own listener, and the step that it posts for 500 ms
    // later runs without harm (Light: Robolectric's screens are light already, so none is rebuilt);
    // Dark rebuilds the screen at night
    @Test
    @SuppressWarnings("unchecked")
    public void darkModeIsApplied() throws Exception {
        ListPreference mode = fragment.findPreference("pref_key_dark_mode");
        // Earlier tests' screens, their windows gone, stay among those that a mode change rebuilds:
        // only this one is kept
        Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The delegate list is a private static field of AppCompatDelegate, so reflection is
        // needed to reach it.
        screens.setAccessible(true);
        ((Collection<WeakReference<AppCompatDelegate>>) screens.get(null))
                .removeIf(screen -> screen.get() != activity.getDelegate());
        try {
            // Value 2 gives MODE_NIGHT_NO and value 1 gives MODE_NIGHT_YES, as the asserts that
            // follow check.
            mode.setValue("2");
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            // 600 ms covers the step posted for 500 ms later, so it runs before the activity is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertFalse(activity.isDestroyed());
            mode.setValue("1");
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            // Idling runs the recreation; controller.get() then returns the new activity while the
            // old one is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            SettingsActivity night = controller.get();
            assertTrue(activity.isDestroyed());
            assertTrue(night.getResources().getConfiguration().isNightModeActive());
            TypedValue background = new TypedValue();
            // With resolveRefs true, data holds the colour itself, and a luminance below 0.5 means
            // a dark background.
            night.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            assertTrue("the night screen draws light", Color.luminance(background.data) < 0.5f);
        } finally {
            // A night screen left behind would be rebuilt by a later test's mode change
            controller.pause().stop().destroy();
            // The default night mode is static, so FOLLOW_SYSTEM is put back for the tests that
            // follow.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void termsOfUseAndShareOpenOtherApps() {
        fragment.findPreference("pref_legal_terms_of_use").performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms link opened in another app carries the country as a query parameter.
        assertTrue(terms.getDataString().startsWith("https://www.company.example/terms?country="));
        fragment.findPreference("pref_share_app").performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps an inner intent in a chooser; the inner one, in EXTRA_INTENT, carries the
        // tell-a-friend text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(activity.getString(R.string.tell_a_friend_twitter_message),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}

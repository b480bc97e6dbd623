/*
 * Robolectric tests of the new-profile screen against a local BackendServer, with Carl signed in
 * and the stored user id set to 3. submit types the first and last names, taps submit, and blocks
 * until the first-name preference exists, which marks a finished save. The tests then check the
 * preferences, the server's record for user 3, and what the screen does next. Two tests cover
 * failures: a country list that cannot load, and a Google sign-in that returns no account.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;

/** The new profile (of a seed user with a private activity) with its picked country is saved to the account and the preferences; a country list that can't load says so; a Google sign-in that fails says so. */
@RunWith(RobolectricTestRunner.class)
public class NewProfileTest {
    private BackendServer server;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        // Signing in and storing userId 3 makes the screen save to user 3, which the server
        // lookups below read back.
        ApiManager.loginWithEmail("carl@example.com", "secret3");
        prefs = CoreApplication.instance.getPreferences();
        prefs.edit().putLong("userId", 3).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    private NewProfileActivity submit(NewProfileActivity activity, String first, String last) throws Exception {
        ((EditText) activity.findViewById(R.id.first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.last_name)).setText(last);
        activity.findViewById(R.id.submit_button).performClick();
        // The helper returns only after the save has written "pref_key_first_name".
        MagicLinkAndRecoveryTest.await(() -> prefs.contains("pref_key_first_name"));
        return activity;
    }

    @Test
    public void profileIsSavedAndHomeOpens() throws Exception {
        NewProfileActivity activity = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        activity.countryButton.performClick();
        // The list has to hold more than five rows before row 5 can be read.
        MagicLinkAndRecoveryTest.await(() -> activity.selectCountryDialog.getDialog() != null
                && ((AlertDialog) activity.selectCountryDialog.getDialog()).getListView().getCount() > 5);
        ListView countries = ((AlertDialog) activity.selectCountryDialog.getDialog()).getListView();
        assertEquals("Denmark", countries.getItemAtPosition(5).toString());
        // Position and id 5 select the Denmark row, whose country code is "dk".
        countries.performItemClick(null, 5, 5);
        assertEquals("Denmark", activity.countryButton.getText().toString());
        assertEquals("dk", activity.selectedCountryCode);
        submit(activity, "Anna", "Berg");

        assertEquals("Anna", prefs.getString("pref_key_first_name", null));
        assertEquals("Berg", prefs.getString("pref_key_last_name", null));
        // The alias stays as it is on the account; the typed names do not change it.
        assertEquals("Carl Diaz", prefs.getString("pref_key_alias", null));
        assertEquals("dk", prefs.getString("pref_key_country", null));
        // The flag key ends in the user id, 3.
        assertTrue(prefs.getBoolean("new_user_my_wines3", false));
        assertEquals("Anna", server.find("users", 3).get("first_name").getAsString());
        assertEquals("dk", server.find("users", 3).get("country").getAsString());
        assertTrue(activity.isFinishing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countriesThatCannotLoadShowAnErrorDialog() throws Exception {
        NewProfileActivity activity = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        // The server is stopped only after setup, so the only request that fails is the country
        // load.
        server.stop();
        activity.countryButton.performClick();
        MagicLinkAndRecoveryTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog"));
    }

    @Test
    public void failedGoogleSignInShowsItsError() throws Exception {
        // Storing a Google user id makes submit also start a Google sign-in for a result, with
        // request code 9001.
        prefs.edit().putString("googleplus_user_id", "g-1").commit();
        NewProfileActivity activity = submit(Robolectric.buildActivity(NewProfileActivity.class).setup().get(), "Anna", "Berg");

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The result comes back with an empty intent, so no account is returned and the screen
        // shows the error code and message as a toast.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        MagicLinkAndRecoveryTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Google error code: 4: Google sign-in is not available", ShadowToast.getTextOfLatestToast());
    }
}

package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiManager;
import com.soltator.databasemanager.othermodels.UserVisibility;
import backend.BackendServer;
import soltator.web.app.R;

/** S56-S59, S61: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer server;
    private SettingsActivity activity;
    private SettingsBaseFragment fragment;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        prefs = CoreApplication.instance.getPreferences();
        prefs.edit().putLong("userId", 1).commit();
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Trackers.setInstance(null);
        Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void anEditedAliasIsSentToTheServer() throws Exception {
        ((EditTextPreference) fragment.findPreference("pref_key_alias")).setText("Annie");
        for (int i = 0; i < 200 && !server.find("users", 1).toString().contains("\"alias\":\"Annie\""); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Annie", server.find("users", 1).get("alias").getAsString());
        assertEquals("Annie", fragment.findPreference("pref_key_alias").getSummary().toString());
    }

    @Test
    public void offlineTheProfilePictureIsNotOpened() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fragment.findPreference("pref_key_logo").performClick();
        assertEquals(activity.getString(R.string.not_online_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void activityVisibilityChoicesExcludeEachOther() {
        CheckBoxPreference all = fragment.findPreference("pref_key_activity_visibility_all");
        all.setChecked(true);
        fragment.findPreference("pref_key_activity_visibility_authorized").performClick();
        assertFalse(all.isChecked());
        assertEquals(UserVisibility.authorized.ordinal(), prefs.getInt("pref_key_activity_visibility", -1));
    }

    @Test
    public void theStateListShowsOnlyForTheUs() {
        ListPreference country = fragment.findPreference("pref_key_country");
        country.setValue("us");
        assertTrue(fragment.findPreference("pref_key_state").isVisible());
        country.setValue("se");
        assertFalse(fragment.findPreference("pref_key_state").isVisible());
    }

    @Test
    public void darkModeIsApplied() {
        try {
            ((ListPreference) fragment.findPreference("pref_key_dark_mode")).setValue("1");
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void termsOfUseAndShareOpenOtherApps() {
        fragment.findPreference("pref_legal_terms_of_use").performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().startsWith("https://www.company.example/terms?country="));
        fragment.findPreference("pref_share_app").performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(activity.getString(R.string.tell_a_friend_twitter_message),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}

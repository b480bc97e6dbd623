/*
 * Builds and runs the settings screen on the "wine_list" preference file: it loads the settings
 * XML, fills the state, locale and country lists at runtime, binds live summaries and wires click
 * handlers for the profile, legal, share, sign-out and delete entries. Writes to that file are
 * then handled by listeners (mainPrefsListener, profilePrefsListener, the AccountListener and a
 * SyncState). onCreatePreferences registers them, and onDestroy or a LocaleChangedEvent
 * unregisters them. Between onStart and onStop the fragment is on the EventBus, and profile, user
 * and promoter-score events refresh the list. A Timer runs NetPromoterPromptTask, which picks one
 * of two dialogs from the stored score.
 */
package com.soltator.settings;

import app.helpers.NoticeHelper;

import app.jobs.JobStarterThread;
import app.jobs.PromoterScoreJob;
import app.jobs.UserSyncJob;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.ExistingWorkPolicy;

import analytics.Analytics;

import app.network.ApiManager;

import app.callbacks.NavigatorHolder;

import app.content.CountryStore;
import app.content.MessageUtil;
import app.content.ShareHelper;

import app.database.DaoSession;

import app.dispatch2.PolicyCallback;
import app.dispatch2.TermsOfSaleCallback;

import app.events.LocaleChangedEvent;
import app.events.ProfileUpdatedEvent;
import app.events.PromoterScoreEvent;
import app.events.UserUpdatedEvent;

import app.i18n.LocaleManager;

import app.injection.LocaleNames;

import app.listeners.BackgroundDefaults;

import app.messages.CountryChangedEvent;

import app.config.AppFlags;

import app.prefs.Prefs;

import app.pricing.WinePriceHandler;

import app.queue.QueuedJob;

import app.settings.AccountListener;
import app.settings.AnchorScroller;
import app.settings.BaseSettingsFragment;
import app.settings.RatingReminderInterval;
import app.settings.SyncState;

import app.transport.store.MultiCallback;

import app.ui.actions2.ClickDispatcher;

import app.util.LocaleUtil;

import app.viewmodels.SettingsViewModel;

import app.work.JobStatusIndex;

import com.soltator.CoreApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jsonModels.UserRole;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class SettingsBaseFragment extends BaseSettingsFragment implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * Limits passed to the edit dialog in onPreferenceDisplayDialog: the alias and both names get
     * 50, the bio and website get 100; NAME_MAX_LENGTH points at the short limit, so changing
     * SHORT_TEXT_MAX_LENGTH changes both.
     */
    public static final Integer SHORT_TEXT_MAX_LENGTH = 50;
    public static final Integer LONG_TEXT_MAX_LENGTH = 100;
    public static final Integer NAME_MAX_LENGTH = SHORT_TEXT_MAX_LENGTH;
    /**
     * Keys whose stored values profilePrefsListener copies back into their on-screen preferences
     * when they are written elsewhere, for example when a sync rewrites "pref_key_bio" while the
     * screen is open.
     */
    public static final List<String> PROFILE_PREF_KEYS = Arrays.asList(
            "pref_key_logo",
            "pref_key_first_name",
            "pref_key_last_name",
            "pref_key_bio",
            "pref_key_website",
            "pref_key_alias",
            "pref_key_country",
            "pref_key_state"
    );
    /**
     * Built in onAttach from the host activity, so it exists before onCreatePreferences registers
     * it; both unregistration paths set it to null so a second pass skips it.
     */
    public AccountListener accountListener;
    public SyncState settingsChangeListener;
    /**
     * These three checkboxes act as one radio group. They are only looked up when the profile
     * block is shown, so otherwise they stay null and updateActivityVisibility only touches the
     * screen entry.
     */
    public CheckBoxPreference allVisibilityPref;
    public CheckBoxPreference noneVisibilityPref;
    public CheckBoxPreference authorizedVisibilityPref;
    /**
     * One Timer for the fragment's life, cancelled in onDestroy. A cancelled TimerTask cannot be
     * scheduled again, so the "pref_show_popup" branch builds a fresh task before scheduling.
     */
    public Timer promptTimer = new Timer();
    public NetPromoterPromptTask promptTask = new NetPromoterPromptTask();
    public ProfileBackgroundPreference profileBackgroundPref;
    /**
     * Main-looper handler for delayed UI work: the dark-mode follow-up after 500 ms and the
     * deep-link anchor scroll after 2000 ms.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the screen that was showing before onPreferenceStartScreen swapped in a nested one.
     */
    public PreferenceScreen currentScreen;
    /**
     * Turns a new value into a summary. A ListPreference shows the label of the matching entry,
     * and any other preference shows the raw string. Returning true in every path lets the
     * preference store the value.
     */
    public final Preference.OnPreferenceChangeListener summaryChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object value) {
            String stringValue = value.toString();
            if (preference instanceof ListPreference) {
                final ListPreference listPreference = (ListPreference) preference;

                // The locale list matches on language only. A value "pt_BR" becomes "pt" and is
                // compared with each entry value's part before "_", and the first match supplies
                // the label. With entries "en_GB" and "pt_PT", the summary is the "pt_PT" label.
                // If no language matches, the old summary stays.
                if (preference.getKey().equals("localeCode")) {
                    final CharSequence localeValues[] = listPreference.getEntryValues();
                    String languageValue = stringValue.split("_")[0];

                    for (int i = 0; i < localeValues.length; i++) {
                        String localeValue = localeValues[i].toString();
                        String localeLanguage = localeValue.split("_")[0];
                        if (localeLanguage.equals(languageValue)) {
                            preference.setSummary(listPreference.getEntries()[i]);
                            return true;
                        }
                    }
                    return true;
                } else {
                    // For list preferences, look up the correct display value in
                    // the preference's 'entries' list.
                    int index = listPreference.findIndexOfValue(stringValue);

                    // Set the summary to reflect the new value.
                    preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                }

            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Reacts to app-level settings written into the same file: the start screen, country, the
     * promoter prompt flag and dark mode.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener mainPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
            // Analytics must read "app_starts_in" before it is overwritten with the new choice, so
            // the next change reports this value as the old one.
            if ("pref_key_app_starts_in".equals(key)) {
                Prefs.putBoolean(pref, "show_start_direct_guide", false);
                Serializable[] keyAndValues = {"Old value:", pref.getString("app_starts_in", ""), "New value", pref.getString("pref_key_app_starts_in", "")};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_START_IN_CHANGE, keyAndValues);
                pref.edit().putString("app_starts_in", pref.getString("pref_key_app_starts_in", null)).apply();
            } else if ("pref_key_country".equals(key)) {
                // Clear the DAO database
                DaoSession.getCountryDataDao().deleteAll();
                // The tables are emptied before CountryChangedEvent is posted, so subscribers
                // reading them afterwards find no entries left from the previous country.
                DaoSession.getSearchConfigurationDao().deleteAll();
                DaoSession.getSearchHistoryDao().deleteAll();


                // The state selection is only shown for the US
                Preference statePref = findPreference("pref_key_state");
                // Only the lowercase code "us" shows the state list; any other or missing country
                // hides it and clears its summary so no stale state label remains.
                if ("us".equals(pref.getString("pref_key_country", null))) {
                    statePref.setEnabled(true);
                    statePref.setVisible(true);
                } else {
                    // An exception while hiding is logged, and the rest of the country handling
                    // still runs.
                    try {
                        statePref.setEnabled(false);
                        statePref.setVisible(false);
                        statePref.setSummary(null);
                    } catch (Exception e) {
                        androidx.appcompat.widget.ApiRequests.logError("Exception: ", e, "SettingsBaseFragment");
                    }
                }
                EventBus.getDefault().post(new CountryChangedEvent());

                // The start-screen labels depend on market-country status, so they are rebuilt
                // once the new country is stored.
                updateAppStartsInEntries();

                // Hide Terms of Sale entry if user is not in a market country.
                Preference pref_legal_terms_of_sale = findPreference("pref_legal_terms_of_sale");
                // Terms of Sale is shown or hidden here in both directions; onCreatePreferences
                // can only hide it, so a later switch into a market country relies on this branch
                // to show it again.
                if (CountryStore.isMarketCountry()) {
                    pref_legal_terms_of_sale.setEnabled(true);
                    pref_legal_terms_of_sale.setVisible(true);
                } else {
                    pref_legal_terms_of_sale.setEnabled(false);
                    pref_legal_terms_of_sale.setVisible(false);
                }

                WinePriceHandler.reset();
            } else if ("pref_show_popup".equals(key)) {
                // The flag works as a one-shot trigger: it is reset to false at once, and the
                // prompt follows 1 s later. A second trigger inside that second cancels the
                // pending task and restarts the delay.
                if (CoreApplication.instance.getPreferences().getBoolean("pref_show_popup", false)) {
                    androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "pref_show_popup", false);

                    if (promptTask != null) {
                        promptTask.cancel();
                        promptTask = new NetPromoterPromptTask();
                        promptTimer.schedule(promptTask, 1000);
                    } else {
                        promptTimer.schedule(promptTask, 1000);
                    }
                }
            } else if ("pref_key_dark_mode".equals(key)) {
                // The night mode is applied first; the posted step runs 500 ms later on the main
                // thread.
                CoreApplication.applyDarkModeSetting();
                uiHandler.postDelayed(new androidx.appcompat.widget.PostedViewStep(this, 24), 500);
            }
        }
    };

    /**
     * Keeps on-screen preferences in step with stored values and carries out side effects for
     * profile, visibility, reminder, photo and locale keys.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener profilePrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

            // findPreference and getActivity need an attached fragment, and writes from elsewhere
            // in the app can arrive after it has been detached.
            if (!isAdded()) {
                return;
            }

            if ("pref_key_activity_visibility".equals(key)) {
                updateActivityVisibility();
            } else if ("pref_key_rating_reminder".equals(key)) {
                updateRatingReminderSummary();
            } else if (PROFILE_PREF_KEYS.contains(key)) {
                Preference pref_key = findPreference(key);
                // The text is refreshed for every EditTextPreference, but LogoPreference is kept
                // from showing the stored string as its summary.
                if (pref_key instanceof EditTextPreference) {
                    ((EditTextPreference) pref_key).setText(pref.getString(key, null));
                    if (!(pref_key instanceof LogoPreference)) {
                        pref_key.setSummary(pref.getString(key, null));
                    }
                } else if (pref_key instanceof ListPreference) {
                    ((ListPreference) pref_key).setValue(pref.getString(key, null));
                }
            } else if ("save_photo".equals(key)) {
                // Only switching the option on asks for storage permission. Request code 1 is
                // matched in onRequestPermissionsResult, which turns the option back off on
                // denial. The rationale result is not used.
                if (pref.getBoolean("save_photo", false)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1
                        );
                    }
                }
            } else if ("localeCode".equals(key)) {
                // The code is split on "_": "pt_BR" calls setLocale("pt", "BR"), and "en" or a
                // missing value (defaulting to "en") calls setLanguage. A code with three parts
                // also goes to setLanguage, with only its first part.
                String localeStr = pref.getString(key, "en");
                String[] localeVariables = localeStr.split("_");
                if (localeVariables.length == 2) {
                    LocaleManager.getInstance().setLocale(getActivity(), localeVariables[0], localeVariables[1]);
                } else {
                    LocaleManager.getInstance().setLanguage(getActivity(), localeVariables[0]);
                }

                // Clear the DAO database
                DaoSession.getWineTypeFilterDao().deleteAll();
                // These cached tables are emptied after every locale change.
                DaoSession.getWineTastingNoteDao().deleteAll();
            }

            // Update irrespective
            try {
                // Runs for every key, including those handled above, so any CheckBoxPreference
                // shows the stored boolean, which is false when the key is absent.
                Preference pref_key = findPreference(key);
                if (pref_key instanceof CheckBoxPreference) {
                    ((CheckBoxPreference) pref_key).setChecked(pref.getBoolean(key, false));
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    };

    /**
     * Stores the enum names of the role ids, skipping roles without an id, for example [BETA, role
     * with null id] gives {"BETA"}. A null or empty list removes the key, so readers get null; a
     * list whose ids are all null stores an empty set instead.
     */
    public static void storeUserRoles(List<UserRole> roles) {
        if (roles != null && !roles.isEmpty()) {
            HashSet<String> stringRoles = new HashSet<>();
            for (UserRole role : roles) {
                if (role.id != null) {
                    stringRoles.add(role.id.name());
                }
            }
            CoreApplication.instance.getPreferences().edit().putStringSet("prefs_user_roles", stringRoles).apply();
        } else {
            CoreApplication.instance.getPreferences().edit().remove("prefs_user_roles").apply();
        }
    }

    /**
     * Two kinds of nested screen are shown inside this fragment: the activity-visibility screen
     * and any key containing the notification-group prefix. The current screen is saved and the
     * sub_fragment container hidden. Any other screen returns false and gets default handling,
     * with the container still hidden.
     */
    @Override
    public boolean onPreferenceStartScreen(@NonNull PreferenceFragmentCompat caller, PreferenceScreen pref) {
        if ("pref_key_activity_visibility_screen".equals(pref.getKey())) {
            currentScreen = getPreferenceScreen();

            getActivity().setTitle(R.string.privacy);

            setPreferenceScreen(pref);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);

            return true;
        } else if (pref.getKey().contains("pref_key_prefix_notification_group_id_")) {
            currentScreen = getPreferenceScreen();

            getActivity().setTitle(R.string.notification_settings);

            setPreferenceScreen(pref);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);

            return true;
        }
        getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        return false;
    }

    /**
     * Social media preferences need a connection; offline, a message is shown and no dialog opens.
     * Online, the dialog gets the preference key in its arguments. All other preferences fall
     * through to the default dialog.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        SocialMediaDialogFragmentCompat f = null;

        if (preference instanceof SocialMediaDialogPreference) {
            if (AppFlags.isOnline()) {
                f = new SocialMediaDialogFragmentCompat();
                final Bundle b = new Bundle(1);
                final String key = preference.getKey();
                b.putString("key", key);
                f.setArguments(b);
            } else {
                MessageUtil.showMessage(getActivity(), R.string.not_online_message);
                return;
            }
        }

        if (f != null) {
            f.setTargetFragment(this, 0);
            // The same tag is used for every custom dialog here and in onPreferenceDisplayDialog.
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }

    }

    /**
     * The file name must be set before getSharedPreferences and addPreferencesFromResource, so
     * every preference below reads and writes "wine_list".
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        PreferenceManager pM = getPreferenceManager();
        pM.setSharedPreferencesName("wine_list");

        final SharedPreferences prefs = pM.getSharedPreferences();

        prefs.registerOnSharedPreferenceChangeListener(accountListener);

        /*
         * PROFILE settings
         */
        boolean profile_modified = prefs.getBoolean("profile_modified", true);
        prefs.registerOnSharedPreferenceChangeListener(settingsChangeListener = new SyncState());
        addPreferencesFromResource(R.xml.settings);
        ListPreference darkModePreferences = (ListPreference) findPreference("pref_key_dark_mode");
        // The selection comes from AppCompatDelegate's current night mode, not the stored value.
        // MODE_NIGHT_YES selects index 1 and MODE_NIGHT_NO index 2; follow-system and any other
        // mode select index 0.
        final int darkModeValue = AppCompatDelegate.getDefaultNightMode();
        int darkValueIndex = 0;
        switch (darkModeValue) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                darkValueIndex = 2;
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                darkValueIndex = 1;
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            default:
                darkValueIndex = 0;
        }
        // setValueIndex persists the value, and mainPrefsListener is registered only after this,
        // so this initial sync does not re-apply dark mode.
        darkModePreferences.setValueIndex(darkValueIndex);

        prefs.registerOnSharedPreferenceChangeListener(profilePrefsListener);
        prefs.registerOnSharedPreferenceChangeListener(mainPrefsListener);

        /*
         * Profile entries and sign out are only shown for a modified profile
         */
        if (!profile_modified) {
            findPreference("pref_contact").setVisible(true);
        } else {
            findPreference("preference_profile_background").setVisible(true);
            profileBackgroundPref = (ProfileBackgroundPreference) findPreference("preference_profile_background");
            updateProfileBackground();
            findPreference("pref_key_logo").setVisible(true);
            findPreference("pref_key_first_name").setVisible(true);
            findPreference("pref_key_last_name").setVisible(true);
            findPreference("pref_key_alias").setVisible(true);
            findPreference("pref_key_bio").setVisible(true);
            findPreference("pref_key_website").setVisible(true);
            findPreference("pref_signout").setVisible(true);
        }

        //
        // State selection
        //

        String[] stateKeys = getResources().getStringArray(R.array.us_states);
        CharSequence[] stateValues = new CharSequence[stateKeys.length];
        ListPreference statePref = (ListPreference) findPreference("pref_key_state");
        for (int i = 0; i < stateKeys.length; i++) {
            stateValues[i] = stateKeys[i];
        }
        statePref.setEntryValues(stateValues);
        statePref.setEntries(stateValues);

        //
        // Locale selection
        //
        String localisableFilterValuesArray[] = LocaleNames.supportedLocales.keySet().toArray(new String[LocaleNames.supportedLocales.keySet().size()]);
        CharSequence localisableFilterDisplayArray[] = new CharSequence[LocaleNames.supportedLocales.keySet().size()];
        for (int i = 0; i < localisableFilterValuesArray.length; i++) {
            String id = localisableFilterValuesArray[i];
            localisableFilterDisplayArray[i] = LocaleNames.getDisplayName(getContext(), id);
        }


        //
        // Country selection
        //

        final List<Country> countries = DaoSession.getCountryDao().queryBuilder().list();
        final String locale = ((ListPreference) findPreference("localeCode")).getValue();
        String localeCode; // Fallback to english if the locale is not supported.
        {
            if (ApiManager.supportedLanguages.contains(locale)) { // Use the current locale if it is supported.
                localeCode = locale;
            } else {
                localeCode = "en";
            }
        }
        Collator collator = Collator.getInstance(new Locale(localeCode));
        collator.setStrength(Collator.PRIMARY); // Do case insensitive
        final TreeMap<String, String> names = new TreeMap<>(collator);
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            names.put(new Locale(localeCode, country.getCode()).getDisplayCountry(new Locale(localeCode)), country.getCode());
        }
        ListPreference countryListPreference = (ListPreference) findPreference("pref_key_country");
        // Keys and values come from the same sorted map, so label i and code i stay paired.
        countryListPreference.setEntries(names.keySet().toArray(new String[names.size()]));
        countryListPreference.setEntryValues(names.values().toArray(new String[names.size()]));

        //
        // Country Selection end.
        //

        //
        // Start of another locale selection
        //
        ListPreference localeCodePreference = (ListPreference) findPreference("localeCode");
        // Entries are set before bindSummary so its lookup finds a label for the stored code.
        localeCodePreference.setEntries(localisableFilterDisplayArray);
        localeCodePreference.setEntryValues(localisableFilterValuesArray);
        bindSummary(localeCodePreference);
        //
        // locale selection end
        //


        if (profile_modified) {
            // Summaries are bound only when the profile entries are shown.
            bindSummary(findPreference("pref_key_alias"));
            bindSummary(findPreference("pref_key_first_name"));
            bindSummary(findPreference("pref_key_last_name"));
            bindSummary(findPreference("pref_key_bio"));
            bindSummary(findPreference("pref_key_website"));

            Preference signOutPref = findPreference("pref_signout");
            String userName = prefs.getString("user_name", "");
            // The signed-in summary is shown only for a non-empty user name that does not end with
            // the fixed account suffix.
            if (!userName.endsWith("@users.example") && !TextUtils.isEmpty(userName)) {
                signOutPref.setSummary(getString(R.string.signed_in_as, prefs.getString("user_name", "")));
            }
            signOutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Analytics analytics = Analytics.getInstance();
                    analytics.track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);

                    // Returning false lets the preference's own intent or fragment run after the
                    // event is tracked.
                    return false;
                }
            });


            /*
             * Set the visibility setting on initial load
             */
            allVisibilityPref = (CheckBoxPreference) findPreference("pref_key_activity_visibility_all");
            authorizedVisibilityPref = (CheckBoxPreference) findPreference("pref_key_activity_visibility_authorized");
            noneVisibilityPref = (CheckBoxPreference) findPreference("pref_key_activity_visibility_none");
            updateActivityVisibility();


            // Checking one box unchecks the other two and stores that choice's ordinal. The write
            // reaches profilePrefsListener, which calls updateActivityVisibility to redraw from
            // the stored value. A click that unchecks a box stores nothing. Because the ordinal is
            // stored, reordering UserVisibility changes the meaning of saved values.
            Preference.OnPreferenceClickListener visibilityListener = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {

                    Boolean isChecked = ((CheckBoxPreference) pref).isChecked();
                    final UserVisibility visibility;
                    if (isChecked) {
                        if (pref == allVisibilityPref) {
                            authorizedVisibilityPref.setChecked(false);
                            noneVisibilityPref.setChecked(false);
                            visibility = UserVisibility.all;
                        } else if (pref == authorizedVisibilityPref) {
                            allVisibilityPref.setChecked(false);
                            noneVisibilityPref.setChecked(false);
                            visibility = UserVisibility.authorized;
                        } else if (pref == noneVisibilityPref) {
                            allVisibilityPref.setChecked(false);
                            authorizedVisibilityPref.setChecked(false);
                            visibility = UserVisibility.none;
                        } else {
                            visibility = null;
                        }
                        prefs.edit().putInt("pref_key_activity_visibility", visibility.ordinal()).apply();
                    }


                    return true;
                }
            };

            allVisibilityPref.setOnPreferenceClickListener(visibilityListener);
            authorizedVisibilityPref.setOnPreferenceClickListener(visibilityListener);
            noneVisibilityPref.setOnPreferenceClickListener(visibilityListener);
        }

        updateRatingReminderSummary();

        findPreference("pref_delete_account").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Analytics analytics = Analytics.getInstance();
                analytics.track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);

                return false;
            }
        });

        // Opens the reminder settings in the sub_fragment container on the back stack and shows
        // that container, the reverse of what onPreferenceStartScreen does with it.
        findPreference("pref_key_rating_reminder_screen").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().setTitle(R.string.rating_reminder);
                Analytics analytics = Analytics.getInstance();
                analytics.track(Analytics.AnalyticsEvent.SETTINGS_RATING_REMINDER_SHOW, "user taps on the Rating reminder cell in Settings");

                final FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.sub_fragment, new RateReminderSettingsFragment(), "pref_key_rating_reminder_screen");
                ft.addToBackStack("pref_key_rating_reminder_screen");
                ft.commit();
                getActivity().findViewById(R.id.sub_fragment).setVisibility(View.VISIBLE);
                return true;
            }
        });


        updateAppStartsInEntries();
        // Bound after the country and state entries are set above; otherwise findIndexOfValue
        // would find no label.
        bindSummary(findPreference("pref_key_country"));
        bindSummary(findPreference("pref_key_state"));

        /**
         * Populate US state for US residents.
         */
        Preference pref_key_state = findPreference("pref_key_state");

        // Same US-only rule as in mainPrefsListener, applied once for the initial state.
        if ("us".equals(getPreferenceManager().getSharedPreferences().getString("pref_key_country", null))) {
            pref_key_state.setEnabled(true);
            pref_key_state.setVisible(true);
        } else {
            pref_key_state.setEnabled(false);
            pref_key_state.setVisible(false);
            pref_key_state.setSummary(null);
        }

        Preference contactPref = findPreference("pref_contact");
        if (contactPref != null) {
            // The title depends on the role set written by storeUserRoles; a missing set means the
            // standard support title.
            Set<String> roles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if (roles != null && roles.contains(UserRole.Role.BETA.name())) {
                contactPref.setTitle(getString(R.string.beta_tester_support));
            } else {
                contactPref.setTitle(getString(R.string.contact_support));
            }
        }

        findPreference("pref_legal_terms_of_use").setOnPreferenceClickListener(new MultiCallback(this, 19));
        findPreference("pref_legal_privacy_policy").setOnPreferenceClickListener(new com.stripe.android.payments.HelpAndPrivacyHandler(this, 16));
        findPreference("pref_legal_content_policy").setOnPreferenceClickListener(new PolicyCallback(this, 17));

        Preference pref_legal_ranking_policy = findPreference("pref_legal_ranking_policy");
        pref_legal_ranking_policy.setOnPreferenceClickListener(new com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback(this, 13));

        Preference pref_legal_terms_of_sale = findPreference("pref_legal_terms_of_sale");
        pref_legal_terms_of_sale.setOnPreferenceClickListener(new TermsOfSaleCallback(this, 13));

        // Terms of Sale is hidden outside market countries and the ranking policy for any country
        // code other than "fr". The ranking entry is only set here and not updated on later
        // country changes.
        if (!CountryStore.isMarketCountry()) {
            pref_legal_terms_of_sale.setVisible(false);
        }
        if (!"fr".equals(ApiManager.getCountryCode())) {
            pref_legal_ranking_policy.setVisible(false);
        }

        darkModePreferences.setVisible(true);

        Preference share_app_preference = findPreference("pref_share_app");
        share_app_preference.setOnPreferenceClickListener(new QueuedJob(this, 20));

    }

    /**
     * Preparing for binding to listener to ensure the summary is updated correctly regarding
     * of the preference is updated
     *
     * @param preference to be bound
     */
    public final void bindSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryChangeListener);
        // Trigger the listener immediately with the preference's current value.
        summaryChangeListener.onPreferenceChange(preference, getPreferenceManager().getSharedPreferences().getString(preference.getKey(), ""));
    }

    /**
     * The message is dropped when the host activity does not implement NavigatorHolder.
     */
    public final void showNotice(String message) {
        if (getActivity() instanceof NavigatorHolder) {
            NoticeHelper.show((NavigatorHolder) getActivity(), message);
        }
    }

    /**
     * Only the labels are swapped between the market and standard arrays; the entry values from
     * the XML stay, so labels map to values by position.
     */
    public final void updateAppStartsInEntries() {
        final SharedPreferences sp = CoreApplication.instance.getPreferences();
        String startin = sp.getString("pref_key_app_starts_in", null);

        ListPreference appStartPreference = (ListPreference) findPreference("pref_key_app_starts_in");

        if (CountryStore.isMarketCountry()) {
            appStartPreference.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries_market));
        } else {
            appStartPreference.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries));
        }

    }

    /**
     * Does nothing unless the profile block set profileBackgroundPref. A null or empty stored URL
     * gives the "add" label, and any other URL gives "change".
     */
    public final void updateProfileBackground() {
        if (profileBackgroundPref != null) {
            final String backgroundUrlPref = CoreApplication.instance.getPreferences().getString("preference_profile_background", null);
            profileBackgroundPref.buttonTextResId = TextUtils.isEmpty(backgroundUrlPref) ? R.string.add_background : R.string.change_background;
            profileBackgroundPref.backgroundUrl = backgroundUrlPref;
            profileBackgroundPref.buttonAction = new ClickDispatcher(this, 17);
            profileBackgroundPref.secondaryAction = BackgroundDefaults.DEFAULT;
        }
    }

    public void updateRatingReminderSummary() {
        final Preference reminderScreenPreference = findPreference("pref_key_rating_reminder_screen");

        // The stored int is an ordinal of RatingReminderInterval, defaulting to TWENTYFOUR_HOURS,
        // so it must stay within values().
        final int interval = getPreferenceManager().getSharedPreferences().getInt("pref_key_rating_reminder", RatingReminderInterval.TWENTYFOUR_HOURS.ordinal());

        reminderScreenPreference.setSummary(RatingReminderInterval.values()[interval].labelResId);
    }

    public void updateActivityVisibility() {
        // The stored int is read as a UserVisibility ordinal, defaulting to 0, the first constant.
        // The screen entry is always made visible; summary and checks are set only when all three
        // checkboxes exist, with all cleared first so exactly one ends checked.
        final UserVisibility visibility = UserVisibility.values()[getPreferenceManager().getSharedPreferences().getInt("pref_key_activity_visibility", 0)];
        final Preference visibilityPreference = findPreference("pref_key_activity_visibility_screen");
        visibilityPreference.setVisible(true);

        if (allVisibilityPref != null && noneVisibilityPref != null && authorizedVisibilityPref != null) {
            allVisibilityPref.setChecked(false);
            noneVisibilityPref.setChecked(false);
            authorizedVisibilityPref.setChecked(false);

            switch (visibility) {
                case all:
                    visibilityPreference.setSummary(getString(R.string.anyone));
                    allVisibilityPref.setChecked(true);
                    break;
                case none:
                    visibilityPreference.setSummary(getString(R.string.no_one));
                    noneVisibilityPref.setChecked(true);
                    break;
                case authorized:
                    visibilityPreference.setSummary(getString(R.string.people_i_authorize));
                    authorizedVisibilityPref.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Removes the divider lines between rows.
        setDivider(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 9009 with a returned URI is handled. Its path is
        // queued as unique work "queue_background_image" with REPLACE, so a newer pick supersedes
        // a pending upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 9009) {
            if (data != null && data.getData() != null) {
                final String backgroundImageUriPath = data.getData().getPath();
                final HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("BACKGROUND_IMAGE_URI_PATH", backgroundImageUriPath);
                ConnectedWorker.enqueue("queue_background_image", JobStatusIndex.toInputData(requestMap), UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be an AppCompatActivity.
        accountListener = new AccountListener((AppCompatActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sync thread and ProfileUpdatedEvent run only on a first creation;
        // onSaveInstanceState sets "REMAKE" so a recreated fragment skips them. The event is
        // posted before onStart registers this fragment, so this instance does not receive it.
        if (savedInstanceState == null || !savedInstanceState.containsKey("REMAKE") || !savedInstanceState.getBoolean("REMAKE")) {
            final String userKey = UserSyncJob.pendingUserKey;
            new JobStarterThread(false).start();
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }
    }

    @Override
    public void onDestroy() {
        if (accountListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(accountListener);
            accountListener = null;
        }

        if (settingsChangeListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(settingsChangeListener);
            settingsChangeListener.dispose();
        }

        if (profilePrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(profilePrefsListener);
            profilePrefsListener = null;
        }

        if (mainPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mainPrefsListener);
            mainPrefsListener = null;
        }

        if (promptTimer != null) {
            promptTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Stops listening to preference changes and applies the app locale to the activity
     * when it differs from the stored locale code.
     *
     * @param localeChanged event that the locale has changed.
     */
    @Subscribe
    public void onEvent(LocaleChangedEvent localeChanged) {
        // Every listener is dropped first so that writing "localeCode" below does not re-enter
        // profilePrefsListener, which would call LocaleManager again and clear tables. With the
        // default thread mode this runs on the posting thread.
        if (accountListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(accountListener);
            accountListener = null;
        }
        if (settingsChangeListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(settingsChangeListener);
            settingsChangeListener.dispose();
            settingsChangeListener = null;
        }
        if (profilePrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(profilePrefsListener);
            profilePrefsListener = null;
        }
        if (mainPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mainPrefsListener);
            mainPrefsListener = null;
        }

        FragmentActivity activity = getActivity();
        String mainAppLocale = LocaleNames.getAppLocale();
        String settingsLocale = LocaleUtil.normalizeLocaleCode(CoreApplication.instance.getPreferences().getString("localeCode", ""));

        // Nothing changes when the app locale equals the normalized stored code. Otherwise the app
        // locale wins: app "de_DE" with stored "en" calls setLocale(activity, "de", "DE") and
        // stores "de_DE".
        if (!TextUtils.isEmpty(mainAppLocale) && !TextUtils.isEmpty(settingsLocale) && !TextUtils.isEmpty(settingsLocale) && mainAppLocale.equals(settingsLocale)) {
            return;
        }
        String[] localeVariables = mainAppLocale.split("_");
        if (activity != null && localeVariables.length > 0) {

            if (localeVariables.length == 2) {
                LocaleManager.getInstance().setLocale(activity, localeVariables[0], localeVariables[1]);
            } else {
                LocaleManager.getInstance().setLanguage(activity, localeVariables[0]);
            }

            CoreApplication.instance.getPreferences().edit().putString("localeCode", mainAppLocale).apply();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileUpdatedEvent event) {
        // Redraws the rows so custom preferences pick up new profile data; the guard covers events
        // arriving without a list or adapter.
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending prompt when the screen leaves the foreground; the Timer itself lives
        // until onDestroy.
        if (promptTask != null) {
            promptTask.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from the "save_photo" branch. Only the single requested permission
        // is checked; on denial, both the stored flag and the switch are turned off.
        if (requestCode == 1) {
            // Nothing to show if it fails, just silently turn off switch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CoreApplication.instance.getPreferences().edit().putBoolean("save_photo", false).apply();
                ((SwitchPreferenceCompat) findPreference("save_photo")).setChecked(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        /**
         * Marks a recreated fragment so onCreate does not start the sync again
         */
        outState.putBoolean("REMAKE", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are only delivered while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Deep links are handled only on first creation: intent data with a "settings" query
        // parameter and an "anchor" scrolls there after 2 s. The local profile_modified is the
        // negation of the stored flag.
        if (savedInstanceState == null) {
            boolean profile_modified = !getPreferenceManager().getSharedPreferences().getBoolean("profile_modified", true);
            Uri data = getActivity().getIntent().getData();
            if (data != null) {
                String target = data.getQueryParameter("settings");
                if (target != null) {

                    String highLight = data.getQueryParameter("anchor");
                    if (highLight != null) {
                        uiHandler.postDelayed(new AnchorScroller(this, highLight, profile_modified), 2000);
                    }
                }
            }
        }
        // Throws at once if ShareHelper has no instance. The view model state is observed with the
        // view lifecycle owner, so observation ends when the view is destroyed.
        Objects.requireNonNull(ShareHelper.getInstance());
        new ViewModelProvider(this).get(SettingsViewModel.class).state.observe(getViewLifecycleOwner(), new com.stripe.android.SettingsChangeObserver(this, 15));
    }

    @Override
    public boolean onPreferenceDisplayDialog(final PreferenceFragmentCompat caller, final Preference pref) {
        // Checks run in this order and the first match wins. The logo opens the picture import
        // activity when online; name fields and the alias get their limit, other non-empty fields
        // none. Bio and website get the long limit, and only the website key sets the last flag.
        // Anything else returns false for the caller to handle.
        if (pref instanceof LogoPreference) {
            if (AppFlags.isOnline()) {
                startActivity(new Intent(getActivity(), ImportProfilePictureActivity.class));
            } else {
                MessageUtil.showMessage(getActivity(), R.string.not_online_message);
            }
        } else if (pref instanceof NonEmptyEditTextPreference) {
            Integer max_length = null;
            if (pref.getKey().equalsIgnoreCase("pref_key_alias")) {
                max_length = SHORT_TEXT_MAX_LENGTH;
            } else if (pref.getKey().equalsIgnoreCase("pref_key_first_name") || pref.getKey().equalsIgnoreCase("pref_key_last_name")) {
                max_length = NAME_MAX_LENGTH;
            }
            SoltatorEditTextPrefsDialogFragment f = SoltatorEditTextPrefsDialogFragment.newInstance(pref.getKey(), max_length, false, false);
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else if (pref instanceof SoltatorEditTextPreference) {
            Integer max_length = null;
            if (pref.getKey().equalsIgnoreCase("pref_key_bio") || pref.getKey().equalsIgnoreCase("pref_key_website")) {
                max_length = LONG_TEXT_MAX_LENGTH;
            }
            boolean isWebsite = pref.getKey().equalsIgnoreCase("pref_key_website");
            SoltatorEditTextPrefsDialogFragment f = SoltatorEditTextPrefsDialogFragment.newInstance(pref.getKey(), max_length, true, isWebsite);
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserUpdatedEvent event) {
        // The background data is refreshed before the list redraw so the row shows the new URL.
        updateProfileBackground();
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PromoterScoreEvent event) {
        // Logs the current score, then redraws the rows.
        Log.w("SettingsBaseFragment","EVENT" + PromoterScoreJob.promoterScore);
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getCallbackFragment() {
        // PreferenceFragmentCompat dispatches screen and dialog callbacks to this fragment, which
        // implements both interfaces.
        return this;
    }

    /**
     * Runs on the Timer's background thread. It removes any existing dialog with either tag in one
     * transaction, then shows one dialog via show(transaction, tag), which commits it. Exceptions
     * from show are swallowed.
     */
    public class NetPromoterPromptTask extends TimerTask {

        @Override
        synchronized public void run() {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();

            Bundle bundle;
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("HowToImproveDialog");
            if (prev != null) {
                trans.remove(prev);
            }
            prev = getActivity().getSupportFragmentManager().findFragmentByTag("ShareRatingDialog");
            if (prev != null) {
                trans.remove(prev);
            }

            // The removals and the new dialog share one back stack entry, so popping it reverses
            // them together.
            trans.addToBackStack(null);
            // Create and show the dialog.

            final SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();
            int score = sharedPreferences.getInt("pref_net_promoter_score", 0);

            // Score 7 or lower, including the default 0 when no score is stored, shows
            // HowToImproveDialogFragment; 8 and above shows ShareRatingDialogFragment.
            if (score <= 7) {
                //Hmm we should show How To Improve dialog fragment
                DialogFragment newFragment;
                bundle = new Bundle();
                newFragment = new HowToImproveDialogFragment();
                newFragment.setArguments(bundle);
                try {
                    newFragment.show(trans, "HowToImproveDialog");
                } catch (Exception e) {
                    //if stateless
                }

            } else if (score > 7) {
                //So high ? Let's ask the user to share their rating
                DialogFragment newFragment;
                bundle = new Bundle();
                newFragment = new ShareRatingDialogFragment();
                newFragment.setArguments(bundle);
                try {
                    newFragment.show(trans, "ShareRatingDialog");
                } catch (Exception e) {
                    //if stateless
                }
            }

        }
    }
}

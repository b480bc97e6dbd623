package com.soltator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;
import java.util.UUID;

import analytics.Analytics;
import app.core.ApiClient;
import app.core.NoOpCallbacks;
import app.i18n.LocaleManager;
import app.injection.ApplicationComponent;
import base.AppBaseFragmentActivity;
import logging.AppLogger;
import soltator.web.app.R;

/**
 * The app's shared services, reached statically from screens and jobs. MyApplication, the
 * Application, starts them. CoreApplication is no Context itself: Context's public getUserId() in
 * the android-all jar would clash with the static getUserId() the callers use.
 */
public class CoreApplication {

    public static MyApplication instance;
    public static ApplicationComponent component;
    public static Context appContext;
    // One job manager, read under the names the callers use
    public static JobManager jobManager;
    public static JobManager jobQueue;
    public static JobManager analyticsTracker;
    public static Analytics eventTracker;
    public static Analytics tracker;
    public static AppLogger crashLogger;
    public static AppLogger crashReporter;
    public static Locale locale;
    public static Locale defaultLocale;
    public static Locale appLocale;
    public static long sessionLaunchTime;

    static void start(MyApplication app) {
        instance = app;
        appContext = app.getApplicationContext();
        locale = defaultLocale = appLocale = Locale.getDefault();
        sessionLaunchTime = System.currentTimeMillis();
        eventTracker = tracker = Analytics.getInstance();
        crashLogger = crashReporter = AppLogger.getInstance();
        component = new ApplicationComponent(new ApiClient(), app, new NoOpCallbacks());
        component.injectMyApplication(app);
        jobManager = jobQueue = analyticsTracker = app.jobManager;
        // Each activity's inject() fills its fields from an activity component of its own
        AppBaseFragmentActivity.componentFactory = activity -> new ApplicationComponent.ActivityComponentImpl(
                component, new ApplicationComponent.ActivityRetainedComponentImpl(component), activity);
        applyDarkModeSetting();
        applyLocaleSetting();
    }

    public static long getUserId() {
        return instance.getPreferences().getLong("userId", 0);
    }

    public static long getCurrentUserId() {
        return getUserId();
    }

    public static synchronized String getDeviceUuid() {
        String uuid = instance.getPreferences().getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            instance.getPreferences().edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    // pref_key_dark_mode holds the list index: 0 follows the system, 1 is dark, 2 is light
    public static void applyDarkModeSetting() {
        String value = instance.getPreferences().getString("pref_key_dark_mode", "0");
        AppCompatDelegate.setDefaultNightMode("1".equals(value) ? AppCompatDelegate.MODE_NIGHT_YES
                : "2".equals(value) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // localeCode holds the language picked in settings, "pt_BR" with its country
    public static void applyLocaleSetting() {
        String[] code = instance.getPreferences().getString("localeCode", "").split("_");
        if (code.length == 2) LocaleManager.getInstance().setLocale(instance, code[0], code[1]);
        else if (!code[0].isEmpty()) LocaleManager.getInstance().setLanguage(instance, code[0]);
    }

    // Toasts may be asked for from network and job threads
    public static void showToastText(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(instance, text, Toast.LENGTH_LONG).show());
    }

    public static void showToast(int resId) {
        showToastText(instance.getString(resId));
    }

    public static void showToast(FragmentActivity activity, String text) {
        if (activity != null) {
            showToastText(text);
        }
    }

    public static void showOfflineMessage(Activity activity) {
        if (activity != null) {
            showToast(R.string.no_internet_connection);
        }
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }
}

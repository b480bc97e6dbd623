/*
 * Shared startup and resume behaviour for the app's screens. On creation it records one launch
 * analytics event per process and reports incoming VIEW links whose host contains a fixed
 * substring. It then sets the title from the manifest label, stores any link data for later use
 * and hooks the fragment lifecycle callbacks. The config value captured in onCreate is checked
 * again in onResume, and a change recreates the screen. blurBackground and onResume share
 * blurView: the first stores the root view and posts the blur work, and the second clears the blur
 * when the screen returns.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import analytics.Analytics;

import base.ActivityFragmentCallbacks;
import app.listeners.AppBaseActivity;
import app.listeners.DeepLinkParamCollector;
import app.listeners.ReloadCallback;

import com.soltator.CoreApplication;

import config.ConfigProvider;

import deeplink.ClipboardHelper;
import deeplink.PendingPrefsEditor;
import deeplink.SettingsStore;

import helpers.SessionHelper;

import images.ImageLoader;

import logging.AppLogger;

import app.tasks.ActionRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for all activities.
 */
public class BaseActivity extends AppBaseActivity implements ReloadCallback {

    /**
     * Static, so every instance in the process shares it. getAndSet(false) lets only the first
     * onCreate after process start send the launch event; later screens and recreations skip it.
     */
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);

    public SharedPreferences preferences;
    public ViewGroup blurView;
    public String savedConfigValue;
    public SessionHelper sessionHelper;

    @Override
    public void onRefresh() {
        blurBackground(50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = CoreApplication.instance.getPreferences();
        Intent intent = getIntent();

        if (firstLaunch.getAndSet(false)) {
            // Create a default bundle.
            List<Serializable> bundle = new ArrayList<>();
            Analytics.AnalyticsEvent event;

            // A positive user id picks the normal launch event; zero or a negative id picks the
            // authorization launch event.
            if (CoreApplication.getUserId() > 0L) {
                event = Analytics.AnalyticsEvent.APP_LAUNCH;
            } else {
                event = Analytics.AnalyticsEvent.AUTHORIZATION_LAUNCH;
            }

            // The bundle holds a label followed by its value; here the label comes before the
            // stored count for the chosen event.
            bundle.add("Event occurences");
            bundle.add(Analytics.getEventCount(event));

            // Add deeplink arguments.
            if (intent != null && intent.getData() != null) {
                // Any failure while reading the query names is logged and swallowed, so the launch
                // event is still tracked.
                try {
                    Uri data = intent.getData();
                    Set<String> queryParameterNames = data.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        queryParameterNames.forEach(new DeepLinkParamCollector(bundle, data));
                    }
                } catch (Exception ex) {
                    Log.e("s3", "Exception", ex);
                }
            }

            // Track the event.
            Analytics.getInstance().track(event, bundle.toArray(new Serializable[0]));
        }

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                if (data != null && data.getHost() != null && data.getHost().contains("winehub")) {
                    List<Serializable> bundle = new ArrayList<>();
                    bundle.add("URL");
                    // Only the part before the first question mark is kept as the URL. For a link
                    // ending in "/wine?id=7", the query is dropped and its parameters are added
                    // separately on the next line.
                    bundle.add(data.toString().split("\\?")[0]);
                    data.getQueryParameterNames().forEach(new DeepLinkParamCollector(bundle, data));
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_LINK_HANDLE, bundle.toArray(new Serializable[0]));
                }
            }
        }

        // Captured here and compared in onResume. If the provider's value differs when the screen
        // comes back, the screen is recreated.
        savedConfigValue = ConfigProvider.getInstance().getValue();
        try {
            ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = activityInfo.labelRes;
            // A labelRes of 0 means the manifest gives no label, so the default title is kept. A
            // NameNotFoundException also leaves the title unchanged.
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        handleDeepLink(getIntent());

        // The true flag also registers the callbacks for nested child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ActivityFragmentCallbacks(this), true);

        sessionHelper = new SessionHelper(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (blurView != null) {
            ImageLoader.clearBlur(blurView);
        }

        if (savedConfigValue != null && !savedConfigValue.equals(ConfigProvider.getInstance().getValue())) {
            recreate();
        }
    }


    /**
     * Records the link URI together with the current time as its click time. When the store is
     * ready, the pair goes straight into it; otherwise it is written to pending preferences under
     * the deeplink_url and deeplink_click_time keys. Intents without data do nothing. It is called
     * from both onCreate and onNewIntent, so links reaching an already running instance are saved
     * too.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Context appContext = this.getApplicationContext();
                SettingsStore instance = ClipboardHelper.getInstance();
                long deepLinkTimestamp = System.currentTimeMillis();
                if (instance.isReady()) {
                    instance.deepLinks.save(uri, deepLinkTimestamp);
                } else {
                    PendingPrefsEditor pendingPrefsEditor = new PendingPrefsEditor(appContext);
                    synchronized (pendingPrefsEditor) {
                        pendingPrefsEditor.putString("deeplink_url", uri.toString());
                        pendingPrefsEditor.putLong("deeplink_click_time", deepLinkTimestamp);
                    }
                }
            }
        }
    }

    /**
     * Stores the window's root view in blurView, which onResume later uses to clear the blur, then
     * schedules the work after delayMillis. onRefresh uses a delay of 50 ms.
     */
    public void blurBackground(int delayMillis) {
        AppLogger.getInstance().log("blurBackground: " + delayMillis);
        blurView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        // Start blur process from main thread.
        blurView.postDelayed(new ActionRunnable(this, 2), delayMillis);
    }

    // The screen just started slides in from the bottom over this one.
    public void applyTransition() {
        // overridePendingTransition only takes effect right after startActivity or finish, so call
        // this immediately after one of them.
        overridePendingTransition(soltator.web.app.R.anim.in_from_bottom, soltator.web.app.R.anim.steady_animation);
    }
}

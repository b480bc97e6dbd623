package com.soltator;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.Configuration;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;

import analytics.Analytics;
import app.content.PurchaseOrderStore;
import app.jobs.UserSyncJob;
import app.ui.dialog.CountrySyncTask;
import app.core.NoOpCallbacks;
import logging.AppLogger;

// As a Configuration.Provider it lets WorkManager start on first use: manifests are not merged,
// so WorkManager's own start-up provider is missing.
public class MyApplication extends Application implements Configuration.Provider, UserSyncJob.PurchaseOrderProvider {

    public static MyApplication application;
    public JobManager jobManager;
    public PurchaseOrderStore purchaseOrderStore = new NoOpCallbacks.PurchaseOrderStoreImpl();
    public boolean isReady;
    public Object analyticsFlow;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Picasso's start-up provider comes with its manifest, which is not merged
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
        }
        CoreApplication.start(this);
        jobManager = CoreApplication.jobManager;
        isReady = true;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public PurchaseOrderStore getPurchaseOrderStore() {
        return purchaseOrderStore;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("wine_list", MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return CoreApplication.getUserId() != 0;
    }

    public String getCountryCode() {
        return getPreferences().getString("pref_key_country", CoreApplication.locale.getCountry());
    }

    public String getLanguageCode() {
        return CoreApplication.locale.getLanguage();
    }

    public void trackEvent(Object event) {
        Analytics.getInstance().track(event);
    }

    public void setAnalyticsFlow(Object flow) {
        analyticsFlow = flow;
    }

    public void log(String message) {
        AppLogger.getInstance().log(message);
    }

    public void logException(Exception e) {
        AppLogger.getInstance().logException(e);
    }

    // Runs off the UI thread once a user is signed in or created: the settings and the home screen
    // read the stored countries
    public void onUserLoggedIn() {
        new CountrySyncTask(null).doInBackground();
    }
}

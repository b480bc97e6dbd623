package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Facebook app events: app activations are written to the log, not sent.
 */
public class AppEventsLogger {

    public static void activateApp(Application application, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + applicationId + " " + application.getPackageName());
    }
}

package com.soltator;

import android.app.Application;
import android.content.Context;

/**
 * The app's shared services, reached statically from screens and jobs.
 */
public class CoreApplication extends Application {

    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

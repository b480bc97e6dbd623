package app.core;

import android.content.Context;

import com.soltator.CoreApplication;

public final class ContextModule {

    // The application context, which the module was made with.
    public static Context provideContext(Object module) {
        return CoreApplication.instance;
    }
}

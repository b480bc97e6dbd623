package com.google.firebase.perf.config;

/**
 * Stand-in for Firebase Performance's remote settings, which the stand-in has none of: the step
 * the app's dispatcher names after a remote config fetch does nothing.
 */
public class RemoteConfigManager {

    public static void a(RemoteConfigManager manager, Boolean fetched) {
    }
}

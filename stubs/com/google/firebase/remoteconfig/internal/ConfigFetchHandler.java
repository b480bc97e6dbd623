package com.google.firebase.remoteconfig.internal;

/**
 * Stand-in for Firebase Remote Config's fetch step; the app's dispatchers only pass its response
 * on.
 */
public class ConfigFetchHandler {

    public static class FetchResponse {
    }
}

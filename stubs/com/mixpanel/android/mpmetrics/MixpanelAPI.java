package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Mixpanel analytics, whose servers can't be reached: it keeps the user's identity in
 * memory and writes what it would send to the log.
 */
public class MixpanelAPI {

    private static MixpanelAPI instance;

    private String distinctId = UUID.randomUUID().toString();

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        if (instance == null) instance = new MixpanelAPI();
        return instance;
    }

    public synchronized void alias(String alias, String original) {
        Log.i("Mixpanel", "alias " + alias + " -> " + (original != null ? original : distinctId));
        distinctId = alias;
    }

    public synchronized void reset() {
        distinctId = UUID.randomUUID().toString();
    }
}

package com.google.android.gms.auth.api.credentials;

import android.content.Context;

/**
 * Stand-in for Smart Lock's entry point.
 */
public class Credentials {

    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient(context);
    }
}

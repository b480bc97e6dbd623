package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for the Google sign-in client. Its intent names Google's sign-in screen, which is not
 * here, so no sign-in can happen.
 */
public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("serverClientId", options.serverClientId);
    }
}

package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google's OAuth token fetch. Google sign-in is not rebuilt: no token is issued.
 */
public class GoogleAuthUtil {

    public static String getToken(Context context, Account account, String scope) throws IOException {
        throw new IOException("Google sign-in is not available");
    }
}

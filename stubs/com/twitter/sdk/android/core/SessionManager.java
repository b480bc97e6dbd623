package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's session store. Twitter sign-in is not rebuilt: there is never an
 * active session.
 */
public class SessionManager<T> {

    public T getActiveSession() {
        return null;
    }
}

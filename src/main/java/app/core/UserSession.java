package app.core;

import com.soltator.CoreApplication;

import app.content.SessionState;

public final class UserSession {

    // A new user starts a new session.
    public static void reset() {
        CoreApplication.sessionLaunchTime = System.currentTimeMillis();
        SessionState.active = true;
    }
}

package com.facebook.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. Facebook sign-in is not rebuilt: a login request
 * starts nothing and nobody gets signed in.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
    }

    public void logOut() {
    }
}

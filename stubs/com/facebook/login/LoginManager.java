package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. Facebook sign-in is not rebuilt: a login is
 * refused at once, its result handed to the screen as Facebook's login screen hands it back, and
 * the screen's callback manager tells the registered callback of the error.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
    }

    private static Intent refusal() {
        return new Intent().putExtra("com.facebook.LoginFragment:Result", "Facebook sign-in is not available");
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, FacebookSdk.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, refusal());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(FacebookSdk.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, refusal()));
    }

    public void logOut() {
    }
}

package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's callback manager: it hands a login result to the callback
 * registered for logins. The stand-in's logins are always refused, so that callback gets an error.
 */
public class CallbackManager {

    public FacebookCallback<LoginResult> loginCallback;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FacebookSdk.LOGIN_REQUEST_CODE && loginCallback != null) {
            loginCallback.onError(new FacebookException(data == null ? "Facebook login failed" : data.getStringExtra("com.facebook.LoginFragment:Result")));
        }
        return FacebookSdk.isFacebookRequestCode(requestCode);
    }
}

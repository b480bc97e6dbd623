package com.facebook;

/**
 * Stand-in for the Facebook SDK's entry point: the one Facebook screen the stand-in "starts" is
 * the login, which answers under its request code.
 */
public class FacebookSdk {

    public static final int LOGIN_REQUEST_CODE = 0xface;

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == LOGIN_REQUEST_CODE;
    }
}

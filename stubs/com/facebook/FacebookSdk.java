package com.facebook;

/**
 * Stand-in for the Facebook SDK's entry point: the stand-in starts no Facebook screen, so no
 * request code is Facebook's.
 */
public class FacebookSdk {

    public static boolean isFacebookRequestCode(int requestCode) {
        return false;
    }
}

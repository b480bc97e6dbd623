package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager: no Facebook screen is ever started, so no
 * activity result is Facebook's.
 */
public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return FacebookSdk.isFacebookRequestCode(requestCode);
    }
}

package com.google.firebase.appcheck.interop;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase App Check's token source: device attestation is not rebuilt.
 */
public interface InteropAppCheckTokenProvider {

    Task<?> getToken(boolean forceRefresh);

    void addAppCheckTokenListener(AppCheckTokenListener listener);

    interface AppCheckTokenListener {
        void onAppCheckTokenChanged(String token);
    }
}

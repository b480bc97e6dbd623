package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Auth's internal token source: sign-in services are not rebuilt.
 */
public interface InternalAuthProvider {

    Task<?> getAccessToken(boolean forceRefresh);

    void addIdTokenListener(IdTokenListener listener);

    interface IdTokenListener {
        void onIdTokenChanged(String token);
    }
}

package com.google.android.gms.auth.api.credentials;

import android.net.Uri;

/**
 * Stand-in for a Smart Lock credential: an account id with its name, picture, password or
 * account type.
 */
public class Credential {

    private final String id;

    public Credential(String id, String name, Uri profilePictureUri, Object idTokens, String password,
            String accountType, Object generatedPassword, Object familyName) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

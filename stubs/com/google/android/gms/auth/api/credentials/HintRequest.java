package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for a Smart Lock hint request: which account types to offer as sign-in hints.
 */
public class HintRequest {

    public final String[] accountTypes;

    public HintRequest(int version, CredentialPickerConfig config, boolean emailAddressIdentifierSupported,
            boolean phoneNumberIdentifierSupported, String[] accountTypes, boolean idTokenRequested,
            String serverClientId, String idTokenNonce) {
        this.accountTypes = accountTypes;
    }
}

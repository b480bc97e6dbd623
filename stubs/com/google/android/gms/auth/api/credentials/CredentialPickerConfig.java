package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for the Smart Lock picker's look: version, add-account button, cancel button,
 * sign-in/continue prompt and the prompt's kind.
 */
public class CredentialPickerConfig {

    public CredentialPickerConfig(int version, boolean showAddAccountButton, boolean showCancelButton,
            boolean forNewAccount, int promptInternalId) {
    }
}

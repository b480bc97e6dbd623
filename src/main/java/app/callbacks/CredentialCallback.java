package app.callbacks;

// Whoever asked the Smart Lock helper to save or read credentials.
public interface CredentialCallback {
}

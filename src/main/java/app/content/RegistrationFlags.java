package app.content;

public final class RegistrationFlags {
    // Set once an unregistered user has just been given an account.
    public static boolean justRegistered;
}

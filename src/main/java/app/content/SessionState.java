package app.content;

public final class SessionState {
    // True while a user session is open; logout ends it.
    public static boolean active;
}

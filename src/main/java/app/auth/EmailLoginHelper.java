/*
 * Starts an email sign-in on a new thread and returns at once.
 */
package app.auth;

public final class EmailLoginHelper {

    public static void login(String email, String password) {
        new EmailLoginThread(email, password, true).start();
    }
}

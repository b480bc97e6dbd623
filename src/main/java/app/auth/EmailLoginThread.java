/*
 * Runs an email sign-in off the calling thread: the constructor captures the credentials and
 * remember-me flag, and run hands them to AuthBase.signIn.
 */
package app.auth;

public class EmailLoginThread extends Thread {

    public final String email;
    public final boolean rememberMe;
    public final String password;

    public EmailLoginThread(String email, String password, boolean rememberMe) {
        this.email = email;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public void run() {
        super.run();
        AuthBase.signIn(email, password, rememberMe);
    }
}

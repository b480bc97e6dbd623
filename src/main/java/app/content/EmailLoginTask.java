/*
 * Starts an e-mail and password sign-in on its own thread and returns without waiting.
 */
package app.content;

import app.auth.EmailLoginThread;

public class EmailLoginTask {

    public void execute(String email, String password, Object callback) {
        new EmailLoginThread(email, password, true).start();
    }
}

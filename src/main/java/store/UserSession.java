/*
 * A store context that carries an Executor supplied by its creator.
 */
package store;

import java.util.concurrent.Executor;

public class UserSession extends Context {
    public final Executor executor;

    public UserSession(Executor executor) {
        this.executor = executor;
    }
}

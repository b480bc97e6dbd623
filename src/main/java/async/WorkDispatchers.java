/*
 * A shared cached thread pool that starts threads on demand and reuses idle ones.
 */
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkDispatchers {
    public static final Executor background = Executors.newCachedThreadPool();
}

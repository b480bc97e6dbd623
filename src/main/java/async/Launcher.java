package async;

import java.util.concurrent.Executor;

public final class Launcher {

    // Starts job on the dispatcher; the scope, start mode and mask are taken as given and not used.
    public static void launch(Object scope, Executor dispatcher, int start, Runnable job, int mask, Object unused) {
        dispatcher.execute(job);
    }
}

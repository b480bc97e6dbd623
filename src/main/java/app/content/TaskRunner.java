package app.content;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs tasks off the main thread, one after another.
public final class TaskRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void run(Runnable task) {
        executor.execute(task);
    }
}

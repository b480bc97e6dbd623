package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a fixed pool of worker threads, in the order they are submitted when there is one.
 */
public class TaskExecutor {
    public final ExecutorService executorService;

    public TaskExecutor(int threads) {
        this.executorService = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        executorService.execute(task);
    }
}

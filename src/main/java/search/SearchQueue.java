package search;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Runs search requests one at a time, in order
public class SearchQueue {
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<?> last;

    // replace drops the request still waiting, if any
    public synchronized void enqueue(Request request, boolean replace) {
        if (replace && last != null) {
            last.cancel(false);
        }
        last = executor.submit(request);
    }

    public abstract static class Request implements Runnable {
    }
}

/*
 * Collects operations that run hands to Update.run, which calls them in list order on the given
 * executor.
 */
package db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import async.Task;

// Reads from the support cases' offline store
public class Query {

    public static class Builder<T> {
        /**
         * The list is read when the executor runs the task, not when run is called.
         */
        public final List<Callable<Object>> operations = new ArrayList<>();

        public Task run(Executor executor) {
            return Update.run(operations, executor);
        }
    }
}

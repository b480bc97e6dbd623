package db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import async.Task;
import async.Tasks;

// Writes to the support cases' offline store: run starts the operations in order on the store's executor
public class Update {

    public static class Builder {
        public final List<Callable<Object>> operations = new ArrayList<>();

        public Task run(Executor executor) {
            return Update.run(operations, executor);
        }
    }

    // The task yields the last operation's result
    static Task run(List<Callable<Object>> operations, Executor executor) {
        FutureTask<Object> future = new FutureTask<>(() -> {
            Object result = null;
            for (Callable<Object> operation : operations) {
                result = operation.call();
            }
            return result;
        });
        executor.execute(future);
        return new Tasks() {
            @Override
            public Object get() throws Exception {
                return future.get();
            }
        };
    }
}

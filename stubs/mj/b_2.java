package mj;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Salesforce service SDK's basic async: completed once, by a result or an error.
 */
public class b_2<T> implements a_2<T> {

    private final List<ResultHandler<T>> results = new ArrayList<>();
    private final List<ErrorHandler> errors = new ArrayList<>();
    private final List<CompleteHandler> completes = new ArrayList<>();
    private boolean complete;
    private T result;
    private Throwable error;

    public static <T> b_2<T> s(T result) {
        b_2<T> async = new b_2<>();
        async.a(result);
        return async;
    }

    public synchronized void a(T value) {
        if (complete) return;
        result = value;
        complete = true;
        for (ResultHandler<T> handler : results) handler.a(this, value);
        for (CompleteHandler handler : completes) handler.c(this);
    }

    public synchronized void b(Throwable throwable) {
        if (complete) return;
        error = throwable;
        complete = true;
        for (ErrorHandler handler : errors) handler.b(this, throwable);
        for (CompleteHandler handler : completes) handler.c(this);
    }

    @Override
    public synchronized b_2<T> i(ResultHandler<T> handler) {
        if (!complete) results.add(handler);
        else if (error == null) handler.a(this, result);
        return this;
    }

    @Override
    public synchronized b_2<T> o(ErrorHandler handler) {
        if (!complete) errors.add(handler);
        else if (error != null) handler.b(this, error);
        return this;
    }

    @Override
    public synchronized b_2<T> e(CompleteHandler handler) {
        if (!complete) completes.add(handler);
        else handler.c(this);
        return this;
    }
}

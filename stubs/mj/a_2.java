package mj;

/**
 * Stand-in for the Salesforce service SDK's async result: handlers added before or after it
 * completes each hear it once.
 */
public interface a_2<T> {

    interface ResultHandler<T> {
        void a(a_2<T> async, T result);
    }

    interface ErrorHandler {
        void b(a_2<?> async, Throwable error);
    }

    interface CompleteHandler {
        void c(a_2<?> async);
    }

    a_2<T> i(ResultHandler<T> handler);

    a_2<T> o(ErrorHandler handler);

    a_2<T> e(CompleteHandler handler);
}

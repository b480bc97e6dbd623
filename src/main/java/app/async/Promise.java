package app.async;

// The result of work that finishes later: a value or the error it failed with.
public class Promise<T> {
    public T result;
    public Exception error;
    public boolean done;

    public boolean isSuccessful() {
        return done && error == null;
    }
}

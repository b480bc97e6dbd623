package deferred;

// Gives a value that may be made only when asked for.
public interface ResultCallback {

    Object get();
}

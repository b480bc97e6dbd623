package deferred;

public final class DeferredValue {

    // Waits for a deferred value and is handed its provider once it is there.
    public interface Handler {

        void handle(ResultCallback result);
    }
}

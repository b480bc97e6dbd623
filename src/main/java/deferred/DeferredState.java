package deferred;

public final class DeferredState {
    // The result of a deferred value that has not been provided yet.
    public static final ResultCallback UNSET = () -> null;
}

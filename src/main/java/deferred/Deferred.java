package deferred;

// A value provided later, once; the waiter is handed it when it comes.
public class Deferred {
    public ResultCallback result = DeferredState.UNSET;
    public DeferredValue.Handler waiter;
}

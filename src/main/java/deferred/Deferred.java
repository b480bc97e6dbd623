package deferred;

// A value provided later, once; the waiter is handed it when it comes.
public class Deferred {
    public ResultCallback result = DeferredState.UNSET;
    public DeferredValue.Handler waiter;

    // Hands the value over at once if it is there, else when it is provided; waiters queue up.
    public void whenAvailable(DeferredValue.Handler handler) {
        ResultCallback provided;
        synchronized (this) {
            provided = result;
            if (provided == DeferredState.UNSET) {
                DeferredValue.Handler before = waiter;
                waiter = before == null ? handler : r -> { before.handle(r); handler.handle(r); };
            }
        }
        if (provided != DeferredState.UNSET) {
            handler.handle(provided);
        }
    }
}

package app.store;

// Takes store actions.
public interface Dispatcher {
    void dispatch(PayloadAction action);
}

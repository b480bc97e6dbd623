package app.store;

// An action for a Dispatcher: its result and an optional payload.
public class PayloadAction {
    public final CountResult result;
    public final Object payload;

    public PayloadAction(CountResult result, Object payload) {
        this.result = result;
        this.payload = payload;
    }
}

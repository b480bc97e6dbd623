package app.events;

import retrofit2.Response;

// response is null after a network failure.
public class GoogleLoginErrorEvent {
    public final Response<?> response;

    public GoogleLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}

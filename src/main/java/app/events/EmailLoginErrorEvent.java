package app.events;

import retrofit2.Response;

// response is null after a network failure.
public class EmailLoginErrorEvent {
    public final Response<?> response;

    public EmailLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}

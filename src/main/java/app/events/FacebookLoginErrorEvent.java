package app.events;

import retrofit2.Response;

// response is null after a network failure.
public class FacebookLoginErrorEvent {
    public final Response<?> response;

    public FacebookLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}

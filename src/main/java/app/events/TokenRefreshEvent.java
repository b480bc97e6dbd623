/*
 * Wraps a raw-typed Retrofit response, so its body reads as Object.
 */
package app.events;

import retrofit2.Response;

public class TokenRefreshEvent {
    public final Response response;

    public TokenRefreshEvent(Response response) {
        this.response = response;
    }
}

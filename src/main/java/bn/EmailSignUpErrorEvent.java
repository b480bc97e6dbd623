/*
 * An event that carries one Retrofit response of any body type.
 */
package bn;

import retrofit2.Response;

public class EmailSignUpErrorEvent {
    public final Response<?> response;

    public EmailSignUpErrorEvent(Response<?> response) {
        this.response = response;
    }
}

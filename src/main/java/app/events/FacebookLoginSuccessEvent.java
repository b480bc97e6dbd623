/*
 * Carries an access token, which the no-argument constructor leaves null.
 */
package app.events;

public class FacebookLoginSuccessEvent {
    public final String accessToken;

    public FacebookLoginSuccessEvent(String accessToken) {
        this.accessToken = accessToken;
    }

    public FacebookLoginSuccessEvent() {
        this(null);
    }
}

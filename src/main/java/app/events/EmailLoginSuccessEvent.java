/*
 * Carries the tokens of an email login. The one-argument constructor leaves the refresh token
 * null.
 */
package app.events;

public class EmailLoginSuccessEvent {
    public final String accessToken;
    public final String refreshToken;

    public EmailLoginSuccessEvent(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public EmailLoginSuccessEvent(String accessToken) {
        this(accessToken, null);
    }
}

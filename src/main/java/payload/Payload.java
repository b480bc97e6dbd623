/*
 * Wraps one HTTP request in an immutable holder for passing along.
 */
package payload;

import http.HttpRequest;

public class Payload {
    public final HttpRequest request;

    public Payload(HttpRequest request) {
        this.request = request;
    }
}

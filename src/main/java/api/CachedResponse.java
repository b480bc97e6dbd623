/*
 * Holds a cached HTTP result made of an id, a token, a timestamp and an HttpClient.
 */
package api;

import client.HttpClient;

import handlers.ErrorHandler;
import handlers.SuccessHandler;

public class CachedResponse {

    public final String id;
    public final String token;
    public final long timestamp;
    public final HttpClient response;

    /**
     * Only id, token, timestamp and response are kept; the type, allowStale, handlers and marker
     * arguments are not stored on the object.
     */
    public CachedResponse(String id, String token, String type, long timestamp,
                          boolean allowStale, HttpClient response, ErrorHandler onError,
                          SuccessHandler onSuccess, CachedResponse$AccessMarker option) {
        this.id = id;
        this.token = token;
        this.timestamp = timestamp;
        this.response = response;
    }
}

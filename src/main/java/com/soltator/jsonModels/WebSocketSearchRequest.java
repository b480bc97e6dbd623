/*
 * A search request sent over a web socket: an id and its payload.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequest {
    public String id;
    public WebSocketSearchRequestPayload payload;
}

/*
 * Search text with a result limit and an offset.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequestPayload {
    public String search;
    public Integer limit;
    public Integer offset;
}

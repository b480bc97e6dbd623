package com.facebook;

/**
 * Stand-in for a Facebook Graph API response: here only ever an error.
 */
public class GraphResponse {

    public final FacebookException error;

    public GraphResponse(FacebookException error) {
        this.error = error;
    }
}

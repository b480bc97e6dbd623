/*
 * A web socket search reply, carrying a list of basic users.
 */
package com.soltator.jsonModels;

import java.util.List;

public class WebSocketSearchResponse {
    public Payload payload;

    public static class Payload {
        public List<BasicUser> users;
    }
}

/*
 * Reads the user id from the session at each call, so it follows later changes.
 */
package net;

import api.Session;

public class UserIdProvider {
    final Session session;

    public UserIdProvider(Session session) {
        this.session = session;
    }

    public String get() {
        return session.userId;
    }
}

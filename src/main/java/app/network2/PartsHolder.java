package app.network2;

import okhttp3.Challenge;
import okhttp3.Response;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import t3.AuthChallenge;

/**
 * Parts holder
 * a holder for a not-nullable list of parts produced by the server response
 */
public class PartsHolder {

    // raw parts
    public final List<AuthChallenge> parts;

    /**
     * Public constructor. Manages immutable access to the records of the produced parts
     *
     * @param response   the server response
     */
    public PartsHolder(final Response response) {
        // Each raw part of the response is wrapped in AuthChallenge, keeping response order.
        final List<AuthChallenge> parts = new LinkedList<>();
        for (final Challenge part : response.challenges()) {
            parts.add(new AuthChallenge(part));
        }

        // This is a read-only view, so callers cannot add or remove parts. The list is never null
        // and is empty when the response has no parts.
        this.parts = Collections.unmodifiableList(parts);
    }
}

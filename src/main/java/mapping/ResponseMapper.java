/*
 * Turns a case creation answer into the new case's id, and throws an IOException when the answer
 * reports no success.
 */
package mapping;

import java.io.IOException;

import api.Session;
import dto.CreatedCase;
import functions.Transform;

// The new case's id
public class ResponseMapper implements Transform {
    public ResponseMapper(Session session) {
    }

    @Override
    public Object apply(Object input) throws IOException {
        // The input must be a CreatedCase; anything else throws ClassCastException.
        CreatedCase created = (CreatedCase) input;
        if (!created.success) {
            throw new IOException("Case not created");
        }
        return created.id;
    }
}

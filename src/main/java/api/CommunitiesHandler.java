/*
 * Unwraps a communities response and returns its communities field as it is.
 */
package api;

import dto.CommunitiesList;
import functions.Transform;

public class CommunitiesHandler implements Transform {
    public CommunitiesHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        return ((CommunitiesList) input).communities;
    }
}

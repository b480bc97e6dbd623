/*
 * Saves a list under the communities key; a null list makes the call a read instead.
 */
package store;

import java.util.List;

public class SaveCommunities extends CaseOperations.Operation {
    public SaveCommunities(List communities) {
        super("communities", communities);
    }
}

/*
 * Reads the communities entry of the shared case store, which is null until something is saved
 * there.
 */
package store;

public class GetCommunities extends CaseOperations.Operation {
    public GetCommunities() {
        super("communities", null);
    }
}

package requests;

import params.CallContext;

/**
 * Call arguments that carry a community id and a record id.
 */
public class CaseFeed extends CallContext {
    public String communityId, recordId;
}

package requests;

import params.CallContext;

/**
 * Call arguments that carry a where clause string.
 */
public class CaseList extends CallContext {
    public String whereClause;
}

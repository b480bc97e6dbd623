/*
 * Call arguments that name one case by its id.
 */
package requests;

import params.CallContext;

public class CaseDetail extends CallContext {
    public String caseId;
}

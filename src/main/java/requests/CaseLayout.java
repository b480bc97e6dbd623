package requests;

import params.CallContext;

/**
 * Call arguments that carry a single path string.
 */
public class CaseLayout extends CallContext {
    public String path;
}

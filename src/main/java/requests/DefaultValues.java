package requests;

import params.CallContext;

/**
 * Call arguments that carry a single action name string.
 */
public class DefaultValues extends CallContext {
    public String actionName;
}

package requests;

import params.CallContext;

/**
 * Call arguments that add no values to the base context.
 */
public class CommunitiesList extends CallContext {
}

/*
 * Declares one resolve step that takes a context and parameters and returns an untyped result.
 */
package app.resolver;

public interface Resolver {

    /**
     * Callers must cast the Object result to the type they expect.
     */
    Object resolve(ResolverContext context, ResolverParameters parameters);
}

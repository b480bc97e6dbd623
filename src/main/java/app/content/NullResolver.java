/*
 * A Resolver that always returns null, ignoring context and parameters; the shared INSTANCE means
 * no new object is needed per use.
 */
package app.content;

import app.resolver.Resolver;
import app.resolver.ResolverContext;
import app.resolver.ResolverParameters;

public final class NullResolver implements Resolver {
    public static final NullResolver INSTANCE = new NullResolver();

    @Override
    public final Object resolve(ResolverContext context, ResolverParameters parameters) {
        return null;
    }
}

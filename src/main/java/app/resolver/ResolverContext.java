/*
 * A class with no members, passed to Resolver.resolve as its context.
 */
package app.resolver;

public class ResolverContext {
}

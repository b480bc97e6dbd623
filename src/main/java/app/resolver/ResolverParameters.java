package app.resolver;

/**
 * A class with no members, passed to Resolver.resolve as its parameters.
 */
public class ResolverParameters {
}

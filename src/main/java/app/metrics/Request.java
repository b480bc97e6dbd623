package app.metrics;

/**
 * An empty type that Message holds in its request field; Builder.prepare copies the reference to
 * it.
 */
public class Request {
}

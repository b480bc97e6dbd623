package app.metrics;

/**
 * An empty class with no fields or methods; instances carry only their type.
 */
public class Options {
}

package app.session;

/**
 * An empty class, declaring no fields, constructors or methods.
 */
public class SessionParams {
}

/*
 * An abstract base whose subclasses return their state from copyState as an untyped Object.
 */
package app.offline;

public abstract class DraftBase {
    public abstract Object copyState();
}

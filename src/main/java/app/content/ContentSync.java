/*
 * Declares an empty Listener interface with no methods to implement.
 */
package app.content;

public final class ContentSync {

    public interface Listener {
    }
}

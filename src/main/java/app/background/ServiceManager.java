/*
 * Declares an empty Listener interface with no methods to implement.
 */
package app.background;

public class ServiceManager {

    public interface Listener {
    }
}

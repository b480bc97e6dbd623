/*
 * Holds only a nested Listener interface that declares no methods.
 */
package app.profile;

public class UserVintageActions {

    public interface Listener {
    }
}

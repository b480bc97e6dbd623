/*
 * Only holds the Listener interface, whose single callback reports success.
 */
package helpers;

public final class ConfirmationHelper {

    public interface Listener {
        void onSuccess();
    }
}

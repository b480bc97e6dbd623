/*
 * Holds a listener type that is told a user's rating for a vintage year.
 */
package network;

public final class RequestCallbacks {

    public interface Listener {
        void updateUserRating(Float rating, String vintageYear, boolean hideRating);
    }
}

package app.elbevik;

public final class SubscriptionManagementAdapter {

    // The subscription screen that management rows report to.
    public interface Listener {
    }
}

package app.content;

// Subscriptions a screen holds while it is shown.
public class SubscriptionSet {
}

package content;

import analytics.Analytics;
import feed.MarketCardType;

public final class FeedbackTracker {

    // Counts a tap on a card that offers feedback, under the card's feedback action.
    public static void track(MarketCardType action) {
        Analytics.getInstance().track(action);
    }
}

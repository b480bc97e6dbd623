/*
 * Sends referral-program taps to analytics, each with its source and the current referral mode
 * from the feature flags. Every event name sent is also kept in a shared list until clear empties
 * it. Each enum constant reports itself under its own name.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

// Taps that count toward the referral program, tracked with where they happened.
public final class ReferralEvents {
    public static final List<String> tracked = new ArrayList<>();

    public enum ReferralEvent {
        PREFERENCE_BUTTON_TAPPED, PRICE_TAPPED, SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE, WINE_TAPPED;

        public void track(Object source) {
            record(name(), source);
        }

        public void send(Object source) {
            record(name(), source);
        }
    }

    public enum Action {
        LETS_DO_IT_BUTTON_TAPPED;

        public void track(Object source) {
            record(name(), source);
        }
    }

    /**
     * Synchronized, like clear, so two threads never change the shared list at once. The source is
     * sent as text, so a null source becomes "null".
     */
    public static synchronized void record(String event, Object source) {
        tracked.add(event);
        Analytics.getInstance().track(event, "Source", String.valueOf(source), "Referral mode", getMode());
    }

    // The referral program's variant for this user; 0 when it is off.
    public static int getMode() {
        return FeatureFlags.getInstance().getInt(FeatureKey.referral_program);
    }

    public static int current() {
        return getMode();
    }

    public static synchronized void clear() {
        tracked.clear();
    }
}

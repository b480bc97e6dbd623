/*
 * Lists the profile onboarding cards, each with a display title. The same title serves as the
 * card's tracking name.
 */
package content;

import java.io.Serializable;

public final class OnboardingCards {

    // The profile onboarding cards; the order is the one their click handling and tracking rely on.
    public enum OnboardingItem {
        CREATE_PROFILE("Create your profile"), SCAN_LABEL("Scan a wine label"), SEARCH_WINE("Search for a wine"),
        RATE_WINE("Rate a wine"), SET_PREFERENCES("Set your preferences"), SCAN_LIST("Scan a wine list"),
        COMPARE_WINES("Compare wines"), FOLLOW_USER("Follow people"), WISHLIST_WINE("Wishlist a wine");

        public final Info info;

        OnboardingItem(String title) {
            // Each constant builds its own Info holding its title.
            this.info = new Info(title);
        }
    }

    public static final class Info {
        public final String title;

        public Info(String title) {
            this.title = title;
        }
    }

    /**
     * The tracking name is the title itself; for example, RATE_WINE gives "Rate a wine".
     */
    public static Serializable getTrackingName(OnboardingItem item) {
        return item.info.title;
    }
}

/*
 * Names the onboarding pages and the two profile checklist kinds. PageKind lists the steps in the
 * order OnboardingProgress uses for them.
 */
package app.content;

public final class ProfileOnboarding {

    public enum PageKind {
        CREATE_PROFILE, SCAN_LABEL, SEARCH_WINE, RATE_WINE, SET_PREF, SCAN_LIST, COMPARE_WINES, FOLLOW_USER, WISHLIST_WINE
    }

    public enum ProfileType {
        BASIC("Basic"), LEVEL_UP("Level up");

        public final String name;

        ProfileType(String name) {
            this.name = name;
        }
    }
}

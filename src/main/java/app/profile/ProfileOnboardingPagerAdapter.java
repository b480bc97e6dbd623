/*
 * Feeds the onboarding pager one fragment per page for a given profile type. getCount fixes how
 * many pages exist, getPageKind maps a position to a page kind, and getItem turns that kind into a
 * fragment built with a picture, title, description, button text and curve drawable. BASIC runs
 * the create-profile page then four feature pages; LEVEL_UP runs four feature pages starting with
 * the wine-list scan.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.content.ProfileOnboarding.PageKind;
import app.content.ProfileOnboarding.ProfileType;

import com.soltator.fragments.ProfileOnboardingPagerFragment;
import soltator.web.app.R;

public class ProfileOnboardingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * A null type gives a pager with no pages; see getCount.
     */
    public final ProfileType profileType;

    public ProfileOnboardingPagerAdapter(FragmentManager fm, ProfileType profileType) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // page in view is resumed and off-screen pages stay merely started.
        super(fm, 1);
        this.profileType = profileType;
    }

    @Override
    public Fragment getItem(int position) {
        // Every case passes the kind it matched, a page picture, the three text resources in the
        // order title, description, button, and a curve drawable.
        switch (getPageKind(profileType, position)) {
            case SCAN_LABEL: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.SCAN_LABEL,
                        R.drawable.profile_onboarding_scan,
                        soltator.web.app.R.string.profile_onboarding_scan_label,
                        soltator.web.app.R.string.profile_onboarding_scan_label_description,
                        soltator.web.app.R.string.profile_onboarding_scan_label_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_2);
            }
            case SEARCH_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.SEARCH_WINE,
                        R.drawable.profile_onboarding_search,
                        soltator.web.app.R.string.profile_onboarding_search_wine,
                        soltator.web.app.R.string.profile_onboarding_search_wine_description,
                        soltator.web.app.R.string.profile_onboarding_search_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_3);
            }
            case RATE_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.RATE_WINE,
                        R.drawable.profile_onboarding_rate,
                        soltator.web.app.R.string.profile_onboarding_rate_wine,
                        soltator.web.app.R.string.profile_onboarding_rate_wine_description,
                        soltator.web.app.R.string.profile_onboarding_rate_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_4);
            }
            case SET_PREF: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.SET_PREF,
                        R.drawable.profile_onboarding_prefs,
                        soltator.web.app.R.string.profile_onboarding_set_pref,
                        soltator.web.app.R.string.profile_onboarding_set_pref_description,
                        soltator.web.app.R.string.profile_onboarding_set_pref_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_5);
            }
            case SCAN_LIST: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.SCAN_LIST,
                        R.drawable.profile_onboarding_winelist,
                        soltator.web.app.R.string.profile_onboarding_scan_list,
                        soltator.web.app.R.string.profile_onboarding_scan_list_description,
                        soltator.web.app.R.string.profile_onboarding_scan_list_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_2);
            }
            case COMPARE_WINES: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.COMPARE_WINES,
                        R.drawable.profile_onboarding_compare,
                        soltator.web.app.R.string.profile_onboarding_compare_wines,
                        soltator.web.app.R.string.profile_onboarding_compare_wines_description,
                        soltator.web.app.R.string.profile_onboarding_compare_wines_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_3);
            }

            case FOLLOW_USER: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.FOLLOW_USER,
                        R.drawable.profile_onboarding_follow,
                        soltator.web.app.R.string.profile_onboarding_follow_user,
                        soltator.web.app.R.string.profile_onboarding_follow_user_description,
                        soltator.web.app.R.string.profile_onboarding_follow_user_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_4);
            }

            case WISHLIST_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.WISHLIST_WINE,
                        R.drawable.profile_onboarding_wishlist,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine_description,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_5);
            }
            // CREATE_PROFILE shares the default branch, so any kind without its own case also gets
            // the create-profile page with curve 1.
            case CREATE_PROFILE:
            default: {
                return ProfileOnboardingPagerFragment.newInstance(PageKind.CREATE_PROFILE,
                        R.drawable.profile_onboarding_profile,
                        soltator.web.app.R.string.profile_onboarding_create_profile,
                        soltator.web.app.R.string.profile_onboarding_create_profile_description,
                        soltator.web.app.R.string.profile_onboarding_create_profile_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_1);
            }
        }
    }

    /**
     * Takes the type as a parameter instead of reading the field, and the default branch covers
     * position 0 as well as positions past the list. Example: BASIC at 0 gives CREATE_PROFILE and
     * at 3 RATE_WINE; LEVEL_UP at 0 gives SCAN_LIST and at 3 WISHLIST_WINE.
     */
    public PageKind getPageKind(ProfileType profileType, int position) {
        if (ProfileType.BASIC.equals(profileType)) {
            switch (position) {
                case 1:
                    return PageKind.SCAN_LABEL;
                case 2:
                    return PageKind.SEARCH_WINE;
                case 3:
                    return PageKind.RATE_WINE;
                case 4:
                    return PageKind.SET_PREF;
                default:
                    return PageKind.CREATE_PROFILE;
            }
        } else if (ProfileType.LEVEL_UP.equals(profileType)) {
            switch (position) {
                case 1:
                    return PageKind.COMPARE_WINES;
                case 2:
                    return PageKind.FOLLOW_USER;
                case 3:
                    return PageKind.WISHLIST_WINE;
                default:
                    return PageKind.SCAN_LIST;
            }
        } else {
            // A null or any other type gets the create-profile page whatever the position.
            return PageKind.CREATE_PROFILE;
        }
    }


    @Override
    public int getCount() {
        // Without a type there are no pages, so the pager shows nothing.
        if (this.profileType == null) {
            return 0;
        }
        // BASIC has 5 pages (positions 0 to 4); every other type has 4, so LEVEL_UP covers
        // positions 0 to 3 and an unlisted type shows 4 create-profile pages.
        return ProfileType.BASIC.equals(this.profileType) ? 5 : 4;
    }
}

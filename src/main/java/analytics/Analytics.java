/*
 * Records app events in memory and counts event occurrences in shared preferences. One lazily
 * created instance serves all callers. track checks the tracking preference, builds an array of
 * the event followed by its properties, keeps it and logs it. trackEvent, logEvent, trackAddToCart
 * and trackLogin all lead into track. The three occurrence helpers all lead into getEventCount,
 * which raises the stored count on every call.
 */
package analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's event tracker. Tracked events are kept in memory; occurrence counts are kept in
 * preferences, so they carry over between sessions.
 */
public class Analytics extends app.core.ScreenTracker {

    private static final String TAG = "Analytics";
    /**
     * Created on the first getInstance call and kept for the process; the class lock on
     * getInstance stops two threads from each creating one.
     */
    private static Analytics instance;
    // No Mixpanel client is configured, so this stays null
    public static com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel;
    /**
     * Each entry holds the event at index 0 and the properties after it, in the order passed.
     */
    public final List<Object[]> events = new ArrayList<>();

    /**
     * track takes any Object, so constants of these enums and plain strings are stored the same
     * way and logged through their toString.
     */
    public enum AnalyticsEvent {
        ADD_FRIENDS_SCREEN_SHOW, ANOTHER_PROFILE_SCREEN_SHOW, API_RESPONSES_ERROR, APP_CONTENT_REPORT,
        APP_LAUNCH, APP_LINK_HANDLE, APP_LOGIN_FIX, APP_NAVBAR_SHOPPING_CART, AUTHORIZATION_LAUNCH,
        App_Banner_Action, App_Banner_Show, CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL, CAMERA_FLOW_SCREEN_SHOW,
        CAMERA_FLOW_SEARCH_SUCCESS, CAMERA_FLOW__BUTTON_CONTINUE, CAMERA_FLOW__BUTTON_DISCARD,
        CART_UPSELL_BAND, CHECKOUT_FLOW_BUTTON_ADD_COUPON, COMPARE_CAMERA_FLOW_COMPARE_ADD,
        COMPARE_CAMERA_FLOW_COMPARE_EDIT, COMPARE_CAMERA_FLOW_COMPARE_REMOVE,
        COMPARE_CAMERA_FLOW_COMPARE_RETRY, CREATE_ACCOUNT_BUTTON_BACK, CREATE_ACCOUNT_BUTTON_FB,
        CREATE_ACCOUNT_BUTTON_FORGOT_PWD, CREATE_ACCOUNT_BUTTON_GOOGLE, CREATE_ACCOUNT_BUTTON_NEED_HELP,
        CREATE_ACCOUNT_BUTTON_NEXT, CREATE_ACCOUNT_ERROR_EMAIL_EXISTS, CREATE_ACCOUNT_ERROR_EMAIL_INVALID,
        CREATE_ACCOUNT_SCREEN_SHOW, CREATE_ACCOUNT_SOCIAL_FAIL, EXPLORE_BUTTON_FIND_WINES,
        FEED_TOP_STORIES_CALCULATED, FEED_TOP_STORIES_OPEN, FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, FOLLOW_FRIENDS_INVITE_BUTTON, FRIENDS_STORIES_NEW,
        FULL_FILTERS_LIST_BUTTON_FIND_WINES, HOME_ACTIVATIONS_LIKE, HOME_ACTIVATIONS_WISHLISTED,
        MARKET_ACTION_BAND, MARKET_ONBOARDING_ACTION, MARKET_ONBOARDING_SHOW, MARKET_SHOW_BAND,
        MY_WINES_BUTTON_SEARCH, NEW_PROFILE_BUTTON_COUNTRY, NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS,
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ, NOTIFICATION_CENTER_BUTTON_SETTINGS,
        NOTIFICATION_CENTER_SCREEN_SHOW, ORDER_HISTORY_CANCEL_DONE, ORDER_HISTORY_CARTS_OVERVIEW,
        OVERFLOW_MENU_SHARE_APP, PROFILE_BAND_SHOW, PROFILE_BUTTON_LIST_ITEM, PROFILE_BUTTON_SETTINGS,
        PROFILE_MENU_BUTTON_NOTIFICATION, PROFILE_ONBOARDING_ACTION, PROFILE_ONBOARDING_SHOW,
        PROFILE_TASTE_ACTION, PROFILE_TASTE_SHOW, QUANTITY_PICKER_BUTTON_ADD_TO_CART, REMINDERS_GUIDE_SHOW,
        SEARCH_BUTTON_CHANGE_VIEW, SEARCH_BUTTON_EXPLORE, SEARCH_BUTTON_SEARCH, SEARCH_WINE_OPEN,
        SETTINGS_BUTTON_DELETE, SETTINGS_BUTTON_SIGN_OUT, SETTINGS_RATING_REMINDER_SHOW,
        SETTINGS_START_IN_CHANGE, SIGN_UP_WITH_EMAIL_BUTTON_BACK, SIGN_UP_WITH_EMAIL_BUTTON_NEXT,
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY, START_SCREEN_LOGIN_AUTOLOGIN,
        TAB_BAR_BUTTON_EXPLORE, TAB_BAR_BUTTON_HOME, TAB_BAR_BUTTON_MY_WINES,
        TAB_BAR_BUTTON_RECOMMENDATIONS, TASTE_SUMMARY_EDIT_SUBMIT, TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT,
        VERIFY_ACCOUNT_BUTTON_BACK, VERIFY_ACCOUNT_BUTTON_FORGOT_PWD, VERIFY_ACCOUNT_BUTTON_SIGN_IN,
        VERIFY_ACCOUNT_SCREEN_SHOW, WINE_BUTTON_ADD_DRINKING_WINDOW, WINE_BUTTON_ADD_FRIENDS,
        WINE_BUTTON_ADD_TO_WISHLIST, WINE_BUTTON_EDIT, WINE_BUTTON_GRAPES, WINE_BUTTON_SHARE,
        WINE_BUTTON_TRANSLATE, WINE_BUTTON_WINERY, WINE_CLUB_MANAGEMENT_ACTION, WINE_CLUB_MANAGEMENT_SHOW,
        WINE_CLUB_SIGNUP_ACTION, WINE_LIST_BUTTON_PRESS, WINE_LIST_BUTTON_SORT_AND_FILTER,
        WINE_LIST_SCREEN_SHOW, WINE_RATING_ACTION, WINE_RATING_SHOW, WINE_SCREEN_ACTION, WINE_SCREEN_SHOW,
        WINE_SWITCH_RATE, WLS_CAMERA_FLOW_BUTTON_CANCEL, WLS_CAMERA_FLOW_BUTTON_DISCARD,
        WLS_CAMERA_FLOW_BUTTON_HELP, WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP, WLS_CAMERA_FLOW_BUTTON_RETAKE,
        WLS_CAMERA_FLOW_BUTTON_USE
    }

    public enum Event {
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, MARKET_ACTION_BAND,
        MARKET_ONBOARDING_ACTION, SEARCH_BUTTON_LEARN, TAKEOVER_BANNER_ACTION, WINE_BUTTON_ADD_PERSONAL_NOTE,
        WINE_CLUB_MANAGEMENT_ACTION
    }

    /**
     * Recorded as the "method" property of the "Login" event by trackLogin.
     */
    public enum LoginMethod {
        EMAIL, FACEBOOK, GOOGLE, UNREGISTERED
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    // The event followed by its properties as name/value pairs
    public synchronized void track(Object event, Object... properties) {
        // Nothing is tracked while the tracking switch is off
        if (!CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled", false)) {
            // A missing preference counts as off, so nothing is kept until the switch has been
            // written as true.
            return;
        }
        // The array has one slot more than the properties, for the event itself; with no
        // properties, as from logEvent, the entry holds only the event.
        Object[] entry = new Object[properties.length + 1];
        entry[0] = event;
        System.arraycopy(properties, 0, entry, 1, properties.length);
        events.add(entry);
        // Arrays.toString renders the entry as, for example, [Add to cart, vintage_id, 12,
        // bottle_count, 6, price_id, 3].
        Log.d(TAG, Arrays.toString(entry));
    }

    public void trackEvent(Object event, Object... properties) {
        track(event, properties);
    }

    public void logEvent(Object event) {
        track(event);
    }

    public void trackAddToCart(Object vintageId, Object bottleCount, Object priceId) {
        // Gives a seven-slot entry: the event name, then three name/value pairs.
        track("Add to cart", "vintage_id", vintageId, "bottle_count", bottleCount, "price_id", priceId);
    }

    public static void trackLogin(LoginMethod method) {
        // Static, so callers need no instance; it goes through getInstance and the same tracking
        // switch.
        getInstance().track("Login", "method", method);
    }

    /**
     * Counts one more occurrence of the event and returns how many there have been.
     */
    public static synchronized int getEventCount(Object event) {
        // Mode 0 is MODE_PRIVATE; the counts live in their own preferences file, apart from the
        // tracking switch.
        SharedPreferences counts = CoreApplication.instance.getSharedPreferences("analytics_counts", 0);
        // Keys are the event's string form, so an enum constant and a string with the same text
        // share one count. Example: a stored 2 gives 3, which is saved and returned; an event
        // never seen before returns 1.
        int count = counts.getInt(String.valueOf(event), 0) + 1;
        // apply updates the in-memory preferences at once and writes the file later; the
        // class-wide lock stops two callers from reading the same old count.
        counts.edit().putInt(String.valueOf(event), count).apply();
        return count;
    }

    public static int getEventOccurrences(Object event) {
        // Each of these three helpers also adds one occurrence, since each only forwards to
        // getEventCount.
        return getEventCount(event);
    }

    public static int getOccurrences(Object event) {
        return getEventCount(event);
    }

    public static int occurrenceCount(Object event) {
        return getEventCount(event);
    }
}

/*
 * Static helpers for the account screens: e-mail checks, distance text and keyboard hiding in
 * views, saving a signed-in user's profile to the local database and preferences, and building the
 * intents that move from sign-in or sign-up to the main screen, password change or account
 * verification. Every main-screen intent starts from main(), which names the activity by string.
 * launchHome and openProfile always add the new-task and clear-task flags, and launch adds them
 * when clearTask is set, so the main screen replaces the sign-in screens. It also converts between
 * backend users and the locally stored friend rows.
 */
package app.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.auth.UnregisteredUserRegistrar;
import app.database.DaoSession;

// Sign-in and sign-up helpers shared by the account screens.
public final class EmailConstants {
    /**
     * FACEBOOK_READ_PERMISSIONS and facebookPermissions refer to this same array object, so
     * changing an element through any one of the three names changes what all of them see.
     */
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};
    public static final String[] FACEBOOK_READ_PERMISSIONS = READ_PERMISSIONS;
    public static final String[] facebookPermissions = READ_PERMISSIONS;

    /**
     * Surrounding whitespace is ignored because trim() runs before matching, so an address typed
     * with a trailing space still passes. Null gives false instead of throwing.
     */
    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // "1.2 mi · address" (km outside the US); the address alone while the distance is unknown (0)
    public static void setDistanceText(TextView view, long meters, String address, boolean imperial) {
        // Zero or negative meters count as unknown. For example, 2000 m gives 2000 / 1609.344 =
        // 1.24, shown as "1.2 mi", or "2.0 km" in metric. String.format uses the default locale,
        // so the decimal separator can be a comma.
        String distance = meters <= 0 ? "" : imperial ? String.format("%.1f mi", meters / 1609.344)
                : String.format("%.1f km", meters / 1000.0);
        // There are three cases: with no address the distance shows alone and may be empty; with
        // no distance the address shows alone; with both they are joined by " · ".
        view.setText(TextUtils.isEmpty(address) ? distance : distance.isEmpty() ? address : distance + " · " + address);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        // The keyboard is hidden through the window token of the given field with no flags; the
        // field must be attached to a window for the token to exist.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // Ids of the users stored on this device.
    public static List<Long> getUserIds() {
        List<Long> ids = new ArrayList<>();
        // All user rows are loaded at once, and their ids come back in the order the DAO returns
        // them. The list is empty when none are stored.
        for (User user : DaoSession.getUserDao().loadAll()) {
            ids.add(user.getId());
        }
        return ids;
    }

    /**
     * Statistics are written before the user row, and both use insertOrReplace, so rows with the
     * same key are overwritten. The profile fields are then copied into the app preferences in a
     * single batched apply(), which writes in the background.
     */
    public static void storeUser(UserBackend user) {
        if (user.statistics != null) {
            DaoSession.getUserStatisticsDao().insertOrReplace(user.statistics);
        }
        DaoSession.getUserDao().insertOrReplace(user);
        SharedPreferences.Editor prefs = CoreApplication.instance.getPreferences().edit().putString("pref_key_first_name", user.first_name)
                .putString("pref_key_bio", user.getBio()).putString("pref_key_website", user.getWebsite())
                .putString("pref_key_alias", user.getAlias());
        // The registration date is kept as epoch milliseconds and stays unchanged when created_at
        // is null.
        if (user.created_at != null) prefs.putLong("prefs_registration_date", user.created_at.getTime());
        // As a new profile stores them: without an address country and state stay as they were
        if (user.getAddress() != null) {
            prefs.putString("pref_key_country", user.getAddress().country);
            // An empty state is removed rather than written, so a state from an earlier address
            // does not stay next to a new country.
            if (!TextUtils.isEmpty(user.getAddress().state)) prefs.putString("pref_key_state", user.getAddress().state);
            else prefs.remove("pref_key_state");
        }
        // Visibility is kept as the enum ordinal, so reordering that enum's constants changes the
        // meaning of values already stored.
        if (user.getVisibility() != null) prefs.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
        prefs.apply();
    }

    // Screens are named by string, as elsewhere in the app.
    public static Intent main(Activity activity) {
        // Because the class is named by string, renaming or moving MainActivity is not caught at
        // build time; starting the intent then fails at runtime.
        return new Intent().setClassName(activity, "com.soltator.activities.MainActivity");
    }

    // Opens the main screen as the only one on the back stack.
    public static void launchHome(Activity activity) {
        Intent intent = main(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // The magic link's user sets a new password for their e-mail.
    public static void launchChangePassword(MagicLinkActivity activity) {
        Intent intent = new Intent(activity, NewPasswordActivity.class);
        // With no user, the password screen opens without an "email" extra.
        if (activity.user != null) {
            intent.putExtra("email", activity.user.email);
        }
        activity.startActivity(intent);
    }

    // Going on without an account: a guest account is made first, then the home screen opens.
    public static void handleNotNow(Activity activity) {
        // An id above zero means an account, guest or real, already exists. Zero or below triggers
        // guest registration.
        if (CoreApplication.getUserId() > 0L) {
            launchHome(activity);
            return;
        }
        // run() blocks this worker thread instead of the UI thread. launchHome is posted back with
        // runOnUiThread only after run() returns.
        new Thread(() -> {
            UnregisteredUserRegistrar.INSTANCE.run();
            activity.runOnUiThread(() -> launchHome(activity));
        }).start();
    }

    /**
     * The "signed_in" extra is always set. "show_tab" is set to 1 only when showTab is true;
     * otherwise it is absent and the receiver's default applies.
     */
    public static void launch(Activity activity, boolean clearTask, boolean signedIn, boolean showTab) {
        Intent intent = main(activity);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("signed_in", signedIn);
        if (showTab) {
            intent.putExtra("show_tab", 1);
        }
        activity.startActivity(intent);
    }

    // After sign-up, the main screen opens with the link the account screen was started with.
    public static void openProfile(Activity activity, Uri data, boolean showTab) {
        Intent intent = main(activity);
        // The link is passed on unchanged and may be null.
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // finish() follows startActivity so this screen leaves as the main screen opens.
        activity.finish();
    }

    // The social account's email is already registered: the user signs in with it to merge them.
    public static void startSocialLogin(Activity activity, Object loginType, boolean finish) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.VerifyAccountActivity");
        // The e-mail comes from the "facebook_email" preference for both network types and is null
        // when that preference was never set.
        intent.putExtra("email", CoreApplication.instance.getPreferences().getString("facebook_email", null));
        // loginType is compared by its string form, so an enum constant or string "FB" or "GOOGLE"
        // matches. Any other value, including null (which becomes "null"), leaves both merge flags
        // false.
        intent.putExtra("mergeFromFacebook", "FB".equals(String.valueOf(loginType)));
        intent.putExtra("mergeFromGoogle", "GOOGLE".equals(String.valueOf(loginType)));
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    // A failed write is thrown unchecked.
    public static void saveBitmap(Bitmap bitmap, File file) {
        // The file is created or overwritten as a JPEG at quality 90. Try-with-resources closes
        // the stream even when compression or writing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Builds a friend row owned by the current user id. An explicit Boolean for featured or
     * following wins; any other value, including null, falls back to the user's own data. For
     * example, with following null and a relationship whose is_followed_by_me is TRUE, the result
     * is true; with no relationship it is false.
     */
    public static UsersFbFriends toFbFriend(UserBackend user, Object featured, Object following) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setUser_id(CoreApplication.getUserId());
        friend.setFriend_soltatorId(user.getId());
        friend.setAlias(user.getAlias());
        friend.visibility = user.visibility;
        if (user.image != null) {
            friend.setIcon_url(user.image.getLocation());
        }
        if (user.statistics != null) {
            // Follower and rating counts are copied only when statistics are present; otherwise
            // those fields keep their defaults.
            friend.no_of_followers = user.statistics.getFollowers_count();
            friend.wine_rating = user.statistics.getRatings_count();
        }
        friend.setFeatured(featured instanceof Boolean ? (Boolean) featured : user.is_featured);
        friend.setIs_following(following instanceof Boolean ? (Boolean) following
                : user.relationship != null && Boolean.TRUE.equals(user.relationship.getIs_followed_by_me()));
        return friend;
    }

    /**
     * The reverse mapping carries only id, alias, visibility and the following state, and every
     * other field stays at its default. A relationship is always created, so callers can read
     * is_followed_by_me without a null check.
     */
    public static UserBackend toUserBackend(UsersFbFriends friend) {
        UserBackend user = new UserBackend();
        user.id = friend.getFriend_soltatorId();
        user.alias = friend.getAlias();
        user.visibility = friend.visibility;
        user.relationship = new UserRelationship();
        user.relationship.setIs_followed_by_me(friend.getIs_following());
        return user;
    }

    public static OtherFollowers toOtherFollowers(UserBackend user, long userId, FollowersType type) {
        return new OtherFollowers();
    }
}

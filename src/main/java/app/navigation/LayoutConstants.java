/*
 * Static helpers that start activities: the camera capture screen, a user's profile by id, and the
 * unmatched label scan preview with an optional shared-element transition.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.profile.UserProfileActivity;

public class LayoutConstants {

    public static void launchCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureCameraActivity.class));
    }

    public static void openUserProfile(android.content.Context context, Long userId) {
        // The cast unboxes userId, so a null id throws NullPointerException here instead of
        // sending an absent extra.
        context.startActivity(new Intent(context, UserProfileActivity.class).putExtra("arg_user_id", (long) userId));
    }

    // Opens the preview of a label scan that matched no wine, the image flying over from the list row.
    public static void openLabelScan(Activity activity, LabelScan labelScan, UserVintage userVintage, View sharedImage, Bundle extras) {
        // A missing scan returns silently, but userVintage is dereferenced without a check and
        // must be non-null.
        if (labelScan == null) {
            return;
        }
        // The target is named by a class string, so renaming that activity is not caught at
        // compile time.
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.UnmatchedPreviewActivity");
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        // Caller extras are added after the id, so an extras bundle holding LOCAL_USER_VINTAGE_ID
        // overwrites it.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The transition runs only when the shared view exists and has a transition name;
        // otherwise options is null and the default animation is used.
        Bundle options = sharedImage == null || sharedImage.getTransitionName() == null ? null
                : ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, sharedImage.getTransitionName()).toBundle();
        activity.startActivity(intent, options);
    }
}

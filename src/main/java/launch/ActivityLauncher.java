/*
 * Starts other screens from a base activity: the capture camera, after flagging the activity, and
 * the system share chooser filled with the app's subject and text strings.
 */
package launch;

import android.content.Intent;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;

import soltator.web.app.R;

public final class ActivityLauncher {

    public static void openCamera(BaseFragmentActivity activity) {
        // The flag is set before startActivity, so it already holds when this activity is paused.
        activity.cameraLaunching = true;
        activity.startActivity(new Intent(activity, CaptureCameraActivity.class));
    }

    public static void shareApp(BaseFragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subjecttext));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.email_sharetext));
        // The chooser lists the apps that accept plain text.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }
}

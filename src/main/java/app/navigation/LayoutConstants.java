package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.CaptureCameraActivity;

public class LayoutConstants {

    public static void launchCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureCameraActivity.class));
    }
}

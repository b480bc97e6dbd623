package content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app screen a link names, such as the one a finished flow hands back, and closes the
 * calling screen when asked to.
 */
public class ActivityLauncher {
    public Activity activity;
    public String link;
    public boolean finishCaller;

    public ActivityLauncher setup(Activity activity, String link, boolean finishCaller) {
        this.activity = activity;
        this.link = link;
        this.finishCaller = finishCaller;
        return this;
    }

    public void launch() {
        if (link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(activity.getPackageName());
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
        if (finishCaller) {
            activity.finish();
        }
    }
}

package app.about;

import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.AboutActivity;

public final class LayoutConstants {

    // Opens the page whose address is the given string resource.
    public static void open(AboutActivity activity, int urlResId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlResId))));
    }
}

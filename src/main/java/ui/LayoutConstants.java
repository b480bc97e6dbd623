package ui;

import android.app.Activity;
import android.content.Intent;

public class LayoutConstants {

    // Offers the message and its link to the apps that can share text
    public static void show(Activity activity, String title, String message, String link, Object extra) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, link == null ? message : message + " " + link);
        activity.startActivity(Intent.createChooser(send, title));
    }
}

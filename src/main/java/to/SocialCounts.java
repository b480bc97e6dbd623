package to;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

public class SocialCounts {

    // Shows the counts in the likes and comments views that the stats view holds
    public static void bind(Integer likes, Integer comments, View statsView) {
        ((TextView) statsView.findViewById(R.id.likes)).setText(String.valueOf(likes));
        ((TextView) statsView.findViewById(R.id.comments)).setText(String.valueOf(comments));
    }
}

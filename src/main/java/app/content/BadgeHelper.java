package app.content;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

public final class BadgeHelper {

    // Shows the count on the view's badge, or hides the badge when there is nothing to show.
    public static void setBadgeCount(Integer count, View view, boolean showZero) {
        TextView badge = view.findViewById(R.id.badge);
        if (badge == null) {
            return;
        }
        boolean show = count != null && (count > 0 || showZero);
        badge.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            badge.setText(String.valueOf(count));
        }
    }
}

/*
 * Sets the count badge inside a view.
 */
package content;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

public final class BadgeHelper {

    // Shows count in the view's R.id.badge child, hidden at 0; animate pops it in.
    public static void show(long count, View view, boolean animate) {
        TextView badge = view.findViewById(R.id.badge);
        // Views without a badge child are left untouched.
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        // For example, 150 shows as "99+" and 42 as "42".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
        if (animate) {
            // Starting from zero scale makes the badge grow to full size over 200 ms.
            badge.setScaleX(0f);
            badge.setScaleY(0f);
            badge.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}

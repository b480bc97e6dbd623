/*
 * Places and shows the anchor image beside the view the overlay was opened from. It reads the
 * scroll view's height when it runs, so that height must already be measured; before layout it is
 * 0, and the anchor then always goes below.
 */
package ui;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.soltator.activities.TranslationActivity;

// Points the overlay's anchor at the view it was opened from
public final class AnchorPositionRunnable implements Runnable {
    public final TranslationActivity activity;
    public final int anchorTop;
    public final DisplayMetrics metrics;
    public final ImageView anchor;
    public final ScrollView scrollView;
    public final RelativeLayout.LayoutParams params;
    public final int anchorLeft;
    public final int anchorHeight;

    public AnchorPositionRunnable(TranslationActivity activity, int anchorTop, DisplayMetrics metrics, ImageView anchor, ScrollView scrollView, RelativeLayout.LayoutParams params, int anchorLeft, int anchorHeight) {
        this.activity = activity;
        this.anchorTop = anchorTop;
        this.metrics = metrics;
        this.anchor = anchor;
        this.scrollView = scrollView;
        this.params = params;
        this.anchorLeft = anchorLeft;
        this.anchorHeight = anchorHeight;
    }

    @Override
    public void run() {
        // Under the tapped view when the text fits below it, else above it
        boolean below = anchorTop + anchorHeight + scrollView.getHeight() <= metrics.heightPixels;
        params.leftMargin = anchorLeft;
        // Above means the anchor's bottom meets the view's top, clamped at 0 so it stays on
        // screen; for example anchorTop 100 and anchor height 40 give a top margin of 60, while
        // anchorTop 20 gives 0.
        params.topMargin = below ? anchorTop + anchorHeight : Math.max(0, anchorTop - anchor.getHeight());
        // Setting the params again makes the new margins take effect.
        anchor.setLayoutParams(params);
        // Shown only after it is placed, so it never appears at a stale position.
        anchor.setVisibility(ImageView.VISIBLE);
    }
}

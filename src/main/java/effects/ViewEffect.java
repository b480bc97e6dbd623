/*
 * applyTo runs the blur at once or posts it to the view's queue. blur snapshots the group, shrinks
 * then enlarges the bitmap, and adds the result as a tagged ImageView child, faded in when animate
 * is set.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import config.ShowcaseConfig;

/**
 * Lays a blurred copy of a view group over it. The blur shrinks the snapshot by radius times
 * sampling and stretches it back with filtering.
 */
public final class ViewEffect {
    public static final String OVERLAY = "blur_overlay";

    public static class Builder {
        public final FragmentActivity activity;
        public final ShowcaseConfig config = new ShowcaseConfig();
        public boolean animate;
        public boolean async;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public void applyTo(ViewGroup viewGroup) {
            if (async) {
                // Posting defers the blur until queued work such as a pending layout has run, so
                // the group may have a real size by then.
                viewGroup.post(() -> blur(viewGroup));
            } else {
                blur(viewGroup);
            }
        }

        void blur(ViewGroup viewGroup) {
            int width = viewGroup.getWidth(), height = viewGroup.getHeight();
            // A group not yet laid out has zero size, and nothing is added.
            if (width == 0 || height == 0) {
                return;
            }
            Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            viewGroup.draw(new Canvas(snapshot));
            // Example: radius 5 and sampling 2 give factor 10, so 1080x1920 shrinks to 108x192.
            // Max(1, …) keeps the factor and the sizes from reaching zero.
            int factor = Math.max(1, config.radius * config.sampling);
            Bitmap small = Bitmap.createScaledBitmap(snapshot, Math.max(1, width / factor), Math.max(1, height / factor), true);
            ImageView overlay = new ImageView(activity);
            // The tag lets other code find this overlay among the group's children.
            overlay.setTag(OVERLAY);
            overlay.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(small, width, height, true)));
            viewGroup.addView(overlay, new ViewGroup.LayoutParams(width, height));
            if (animate) {
                overlay.setAlpha(0f);
                // Starts fully transparent and fades in over 300 ms.
                overlay.animate().alpha(1f).setDuration(300).start();
            }
        }
    }
}

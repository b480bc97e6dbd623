/*
 * Creates image requests and shares a per-view map of last requests with ImageRequest.into.
 * refresh walks a view tree and reruns each remembered request on its image view. clearBlur
 * removes overlay children by tag.
 */
package images;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

// Starts image requests, and runs again the last request of each image view under a root view
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Filled by ImageRequest.into. Weak keys drop an entry once its view is no longer referenced
     * elsewhere.
     */
    static final Map<ImageView, ImageRequest> shown = new WeakHashMap<>();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageRequest load(Object source) {
        return new ImageRequest(source);
    }

    public ImageRequest loadUrl(String url) {
        return new ImageRequest(url);
    }

    public static void refresh(View root) {
        // Only image views with a remembered request are rerun. An image view without one is not a
        // ViewGroup, so it is left alone.
        ImageRequest request = root instanceof ImageView ? shown.get(root) : null;
        if (request != null) {
            // The rerun goes through into, which records the same request again, this time with no
            // callback.
            request.into((ImageView) root, null);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }

    public static void reload(View root) {
        refresh(root);
    }

    // Removes the blurred overlays that effects.ViewEffect laid over the group
    public static void clearBlur(ViewGroup group) {
        // Walks backwards so that removing a child does not shift the indexes still to visit.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (effects.ViewEffect.OVERLAY.equals(group.getChildAt(i).getTag())) {
                group.removeViewAt(i);
            }
        }
    }
}

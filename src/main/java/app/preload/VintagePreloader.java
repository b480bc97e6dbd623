/*
 * Fetches the label image of each given vintage into the image loader on one background thread.
 * Each load blocks on get() before the next starts, so downloads run one at a time, and any
 * failure is swallowed so the loop goes on.
 */
package app.preload;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.util.ArrayList;
import java.util.List;

import app.content.ImageUtils;
import images.ImageLoader;

// Loads the label images of a band's wines into the image cache in the background.
public class VintagePreloader {
    public static void preload(List<Vintage> vintages) {
        // Snapshot of the caller's list, so later changes to it cannot alter or break the worker's
        // iteration.
        List<Vintage> copy = new ArrayList<>(vintages);
        new Thread(() -> {
            for (Vintage vintage : copy) {
                WineImage image = ImageUtils.getLabelImage(vintage);
                if (image != null) {
                    try {
                        ImageLoader.getInstance().load(ImageUtils.getImageUri(image)).get();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }
}

/*
 * Sets an image view's background once its image load finishes. A failed load gets a red
 * placeholder, and a successful one gets a colour taken from the loaded bitmap.
 */
package app.elbevik;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import soltator.web.app.R;

import app.compat.ResourceCompat;
import app.content.ViewHelper;
import images.ImageCallback;

public class WineCardColorCallback implements ImageCallback {

    public final ImageView imageView;

    public WineCardColorCallback(ExploreResultsAdapter resultsAdapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onError(Exception e) {
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    }

    @Override
    public void onSuccess() {
        // Requires the loaded drawable to be a BitmapDrawable, and passes the ruby_bold colour
        // resource to getDominantColor along with the bitmap.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        int color = ViewHelper.getDominantColor(bitmap, ResourceCompat.Api23.getColor(imageView.getContext(), R.color.ruby_bold));
        imageView.setBackgroundColor(color);
    }
}

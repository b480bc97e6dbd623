/*
 * Receives the result of a bitmap load for one slideshow slide and hands a loaded bitmap to that
 * holder's slide view.
 */
package app.adventure;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.image.BitmapTarget;
import com.squareup.picasso.Picasso;

public class BitmapLoadCallback implements BitmapTarget {

    public final SlideshowController adapter;
    public final SlideshowController.SlideHolder holder;

    public BitmapLoadCallback(SlideshowController adapter, SlideshowController.SlideHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        String title = adapter.title;
        // Only a successful load changes the view; failure and prepare-load leave the slide's
        // current content in place.
        holder.slideView.setBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        String title = adapter.title;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        String title = adapter.title;
    }
}

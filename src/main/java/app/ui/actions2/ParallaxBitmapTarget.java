/*
 * Receives an image loaded by Picasso and hands the bitmap to the mixed case activity's parallax
 * view; the failure and pre-load callbacks are empty, so on error or while loading the view is
 * left unchanged.
 */
package app.ui.actions2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;

public class ParallaxBitmapTarget implements com.squareup.picasso.Target {

    public final BaseMixedCaseActivity activity;

    public ParallaxBitmapTarget(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapFailed(Exception errorException, Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap loadedBitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        activity.parallaxView.setParallax(loadedBitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

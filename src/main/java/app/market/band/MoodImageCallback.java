/*
 * Picasso target that drives one ImageView through a load: a square placeholder while loading, the
 * same placeholder over a red placeholder background on failure, and on success the bitmap over a
 * background tinted with its dominant color.
 */
package app.market.band;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import app.content.ViewHelper;

import soltator.web.app.R;

public class MoodImageCallback implements com.squareup.picasso.Target {
    public final ImageView image;

    public MoodImageCallback(SuperCardBand card, ImageView image) {
        this.image = image;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        image.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.e("n0", "Exception while loading mood image:" + e.getMessage());
        image.setBackgroundResource(R.drawable.winecard_red_placeholder);
        image.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        // The background sits behind the bitmap, so transparent parts of the image show the
        // extracted color, with ruby_bold as the fallback.
        image.setBackgroundColor(ViewHelper.getDominantColor(bitmap, androidx.core.content.ContextCompat.getColor(image.getContext(), R.color.ruby_bold)));
        image.setImageBitmap(bitmap);
    }
}

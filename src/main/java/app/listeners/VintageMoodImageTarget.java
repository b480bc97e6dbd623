/*
 * Picasso target for a vintage's mood image. A loaded bitmap is shown over a background set to its
 * dominant color, with a fixed color resource as the fallback. A failed load logs the message and
 * shows a red placeholder background.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;
import app.content.ViewHelper;

/**
 * Picasso keeps only a weak reference to a Target, so a holder must keep this object strongly
 * referenced until loading ends.
 */
public class VintageMoodImageTarget implements com.squareup.picasso.Target {
    public final ImageView imageView;

    public VintageMoodImageTarget(VintageDetailsActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        imageView.setBackgroundColor(ViewHelper.getDominantColor(bitmap, androidx.core.content.ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold)));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.e("VintageDetailsActivity", "Exception while loading moodimage:" + e.getMessage());
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        imageView.setImageResource(2131233222);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        this.imageView.setImageResource(2131233222);
    }
}

/*
 * An abstract base activity that holds a parallax image view and a content loading progress bar
 * for its subclasses. ParallaxView draws a given bitmap as its image.
 */
package com.soltator.elbevik.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.listeners.AppBaseActivity;

public abstract class BaseMixedCaseActivity extends AppBaseActivity {
    public ParallaxView parallaxView;
    public ContentLoadingProgressBar progressBar;

    public static class ParallaxView extends AppCompatImageView {
        public ParallaxView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Only shows the bitmap, and no offset is applied here.
         */
        public void setParallax(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }
}

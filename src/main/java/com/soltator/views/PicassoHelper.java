/*
 * Groups Picasso helpers: a 4 MiB LRU cache, preset shape transformations, cache warming, a user
 * placeholder and two-step image loading. Both loadBlurredImage overloads go through load, which
 * puts the low-resolution image in the view first, then the high-resolution one. Each overload
 * adapts its own callback type onto Picasso's Callback. Shape draws radius, border and background
 * into a new bitmap, or returns the source unchanged when all three are zero.
 */
package com.soltator.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import images.ImageCallback;
import images.ImageTransformation;
import soltator.web.app.R;

public class PicassoHelper {
    /**
     * 4 × 1024 × 1024 gives a limit of 4,194,304 bytes.
     */
    public static final LruCache lruCache = new LruCache(4 * 1024 * 1024);
    /**
     * Radius -1 crops to a circle; the bordered variant below adds a 4 px white ring.
     */
    public static final ImageTransformation profileImageTransformation = new Shape(-1, 0, 0);
    public static final ImageTransformation borderedProfileImageTransformation = new Shape(-1, 4, 0);
    /**
     * Radius 0 with a light grey fill: a plain rectangle whose transparent parts come out grey.
     */
    public static final ImageTransformation greyBackgroundTransformation = new Shape(0, 0, Color.LTGRAY);
    public static final ImageTransformation whiteBorderTransformation = new Shape(0, 4, 0);
    /**
     * These two presets round the corners by 5 and 14 pixels.
     */
    public static final ImageTransformation transformationCornerRadiusFive = new Shape(5, 0, 0);
    public static final ImageTransformation transformationCornerRadiusFourteen = new Shape(14, 0, 0);
    /**
     * All three values are zero, so transform returns the source bitmap as it is.
     */
    public static final ImageTransformation wineImageTransformation = new Shape(0, 0, 0);

    public interface BlurCallback {
        void onBlurReady(JSONObject info, boolean fromCache);
    }

    // Warms Picasso's cache so the image shows at once later.
    public static void fetch(Object url) {
        // Null and empty values are skipped; any other object is loaded by its toString.
        if (url != null && url.toString().length() > 0) {
            Picasso.get().load(url.toString()).fetch();
        }
    }

    public static Drawable getUserPlaceholderImage() {
        return ContextCompat.getDrawable(CoreApplication.appContext, R.drawable.ic_user_placeholder_round);
    }

    // The low-resolution image shows first; the full one replaces it when it arrives.
    public static void loadBlurredImage(String lowRes, String hiRes, ImageView view, ImageCallback callback) {
        load(lowRes, hiRes, view, new Callback() {
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            public void onError(Exception e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public static void loadBlurredImage(String lowRes, String hiRes, ImageView view, BlurCallback callback) {
        load(lowRes, hiRes, view, new Callback() {
            public void onSuccess() {
                // Always reports an empty JSONObject with fromCache false. onError is empty, so a
                // failed load never reaches this callback.
                if (callback != null) callback.onBlurReady(new JSONObject(), false);
            }

            public void onError(Exception e) {
            }
        });
    }

    private static void load(String lowRes, String hiRes, ImageView view, Callback callback) {
        // noFade keeps the low-resolution image from fading in.
        Picasso.get().load(lowRes).noFade().into(view, new Callback() {
            public void onSuccess() {
                // The low-resolution drawable now in the view becomes the placeholder, so it stays
                // until the full image lands. The caller's callback reports only this second load.
                Picasso.get().load(hiRes).noFade().placeholder(view.getDrawable()).into(view, callback);
            }

            public void onError(Exception e) {
                // If the low-resolution load fails, the full image is still loaded, without a
                // placeholder and with Picasso's default fade.
                Picasso.get().load(hiRes).into(view, callback);
            }
        });
    }

    // radius -1 crops a circle; border draws a white ring; background fills transparent parts.
    static final class Shape implements ImageTransformation {
        final int radius, border, background;

        Shape(int radius, int border, int background) {
            this.radius = radius;
            this.border = border;
            this.background = background;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            if (radius == 0 && border == 0 && background == 0) {
                return source;
            }
            int w = source.getWidth(), h = source.getHeight();
            if (radius < 0) {
                // A circle needs a square, so both sides shrink to the shorter one. A 300×200
                // source becomes 200×200, and the shader, anchored at the top-left, keeps the left
                // 200 columns.
                w = h = Math.min(w, h);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            if (background != 0) {
                canvas.drawColor(background);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, w, h);
            // -1 becomes half the side, which turns the rounded rectangle into a circle; other
            // radii are in pixels.
            float r = radius < 0 ? w / 2f : radius;
            canvas.drawRoundRect(rect, r, r, paint);
            if (border > 0) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setColor(Color.WHITE);
                ring.setStrokeWidth(border);
                // The ring is inset by half its stroke so its outer edge meets the bitmap edge
                // instead of being cut off.
                rect.inset(border / 2f, border / 2f);
                canvas.drawRoundRect(rect, r, r, ring);
            }
            if (out != source) {
                // out is a new bitmap here, so the source is recycled and cannot be drawn after
                // transform returns.
                source.recycle();
            }
            return out;
        }

        @Override
        public String key() {
            // Each combination of the three values gives its own key. The bordered profile preset
            // yields "shape-1_4_0", distinct from the plain circle's "shape-1_0_0".
            return "shape" + radius + "_" + border + "_" + background;
        }
    }
}

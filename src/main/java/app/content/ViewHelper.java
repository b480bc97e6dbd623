/*
 * Provides shared Picasso image transformations and a colour-picking helper for bitmaps. The
 * static initializer builds both transformations once, when the class loads. One rounds corners;
 * the other paints the image onto an opaque background colour. `getTransformations()` fills a
 * single shared list on first use and returns that same list on every call. `getDominantColor()`
 * reads a palette swatch and falls back to the caller's colour.
 */
package app.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.soltator.CoreApplication;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {
  private static final String TAG = "ViewHelper";
  public static final String keyGreyBackgroundTransformation = "grey_background";
  /**
   * Rounded corners of 4dp with a transparent 0.65dp border, built in the static block.
   */
  public static com.squareup.picasso.Transformation cornerTransform;
  public static com.squareup.picasso.Transformation greyTransform;

  static {
    com.makeramen.roundedimageview.RoundedTransformationBuilder roundness = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
    roundness.cornerRadiusDp(4);
    roundness.borderWidthDp(.65f);
    roundness.borderColor(android.graphics.Color.TRANSPARENT);
    cornerTransform = roundness.build();
    greyTransform = new com.squareup.picasso.Transformation() {
      @Override
      public String key() {
        // Picasso includes this key in its cache key, so it must stay distinct from other
        // transformations' keys.
        return keyGreyBackgroundTransformation;
      }

      @Override
      public Bitmap transform(Bitmap source) {
        // RGB_565 has no alpha, so the source is drawn over a solid smoke_bright fill and
        // transparent pixels come out grey.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
        result.eraseColor(androidx.core.content.ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright));
        new Canvas(result).drawBitmap(source, new Matrix(), null);
        // The source is recycled because a new bitmap is returned, as Picasso's transformation
        // contract requires.
        source.recycle();
        return result;
      }
    };
  }

  // Returns the colour of a palette swatch of the bitmap, or the default when there is none
  public static int getDominantColor(Bitmap bitmap, int defaultColor) {
    try {
      androidx.palette.graphics.Palette palette = new androidx.palette.graphics.Palette.Builder(bitmap).generate();
      // The dark muted swatch is used; if the palette has none, the caller's default is returned.
      androidx.palette.graphics.Target target = androidx.palette.graphics.Target.DARK_MUTED;
      androidx.palette.graphics.Palette.Swatch swatch = palette.getSwatchForTarget(target);

      return swatch != null ? swatch.getRgb() : defaultColor;
    } catch (Exception e) {
      // Any failure while building the palette is logged and the default colour is returned.
      Log.e(TAG, e.getMessage());
    }

    return defaultColor;
  }

  public static final List<com.squareup.picasso.Transformation> transformations = new ArrayList<>();

  public static List<com.squareup.picasso.Transformation> getTransformations() {
    // The list is filled only on first call, grey before corner, so the background is filled first
    // and the result is then rounded. Later calls return the same shared list.
    if (transformations.isEmpty()) {
      transformations.add(greyTransform);
      transformations.add(cornerTransform);
    }
    return transformations;
  }
}

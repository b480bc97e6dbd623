/*
 * Fades views as an app bar collapses, with mode choosing the target. Mode 0 fades in the vintage
 * details toolbar background and titles, and any other mode fades out an image view. Both branches
 * send the scroll position through the same curve: scale it linearly to 0–255 and subtract 53,
 * then take the natural log of that over 75, times 255, clamped at zero.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.VintageDetailsActivity;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
   // selects which view is faded; target's type depends on it
   public final int mode;
   public final Object target;

   public OffsetChangedListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      switch(this.mode) {
      case 0:
         VintageDetailsActivity detailsActivity = (VintageDetailsActivity)this.target;
         // verticalOffset runs from 0 down to minus the total scroll range, so this is the header
         // height still showing.
         int visibleHeight = verticalOffset + appBarLayout.getTotalScrollRange();
         // fades the toolbar in once less than 400px of the header remain visible
         if (visibleHeight < 400) {
            int scaled = Math.round(Math.abs((float)(visibleHeight - 400) / 400.0F) * 255.0F) - 53;
            // For example, with 200px left, scaled is 75 and alpha is 0; with 0px left, scaled is
            // 202 and alpha is 252. A scaled value of zero or less gives a negative-infinite or
            // NaN log, which the cast and max turn into 0.
            int alpha = Math.max((int)(Math.log((double)((float)scaled / 75.0F)) * 255.0D), 0);
            detailsActivity.binding.toolbarBackground.setAlpha((float)alpha / 255.0F);
            int titleColor = Color.argb(alpha, 255, 255, 255);
            detailsActivity.binding.toolbar.setTitleTextColor(titleColor);
            detailsActivity.binding.toolbar.setSubtitleTextColor(titleColor);
         } else {
            detailsActivity.binding.toolbarBackground.setAlpha(0.0F);
            int hiddenColor = Color.argb(0, 255, 255, 255);
            detailsActivity.binding.toolbar.setTitleTextColor(hiddenColor);
            detailsActivity.binding.toolbar.setSubtitleTextColor(hiddenColor);
         }
         break;
      default:
         ImageView imageView = (ImageView)this.target;
         float ratio = (float)verticalOffset / (float)appBarLayout.getTotalScrollRange();
         int scaledRatio = Math.round(Math.abs(ratio) * 255.0F) - 53;
         int fade = Math.max((int)(Math.log((double)((float)scaledRatio / 75.0F)) * 255.0D), 0);
         // The fade is subtracted from 255, so the image goes from opaque to nearly clear. At full
         // collapse the ratio is -1, fade is 252 and image alpha is 3.
         imageView.setImageAlpha(255 - fade);
      }

   }
}

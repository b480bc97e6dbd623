/*
 * Reacts to the result of an image load for the unmatched preview screen so that its postponed
 * enter transition resumes on both success and failure.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.views.helpers.BitmapFromFile;

import images.ImageCallback;

public class BitmapLoadCallback implements ImageCallback {
   public final UnmatchedPreviewActivity activity;
   public final Uri uri;

   public BitmapLoadCallback(UnmatchedPreviewActivity activity, Uri uri) {
      this.activity = activity;
      this.uri = uri;
   }

   @Override
   public void onError(Exception e) {
      // falls back to decoding the image directly from the uri
      Bitmap bitmap = BitmapFromFile.getBitmapFromUri(this.uri);
      // A failed fallback decode leaves the image view unchanged.
      if (bitmap != null) {
         this.activity.userImage.setImageBitmap(bitmap);
      }

      // The transition is started on both paths, so the screen is not left waiting on a postponed
      // transition.
      this.activity.supportStartPostponedEnterTransition();
   }

   @Override
   public void onSuccess() {
      this.activity.supportStartPostponedEnterTransition();
   }
}

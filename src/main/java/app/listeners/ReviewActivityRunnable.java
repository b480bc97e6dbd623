/*
 * Runs one of two tasks for the review screen, chosen by mode. Mode 0 creates a temporary file and
 * downloads the label image into it, which is blocking file work. Any other mode touches views to
 * style the toolbar and status bar, and asks for a rating when none is set.
 */
package app.listeners;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;

import downloads.ImageDownloader;
import app.content.ImageUrls;
import colors.ColorSupport;
import viewsupport.ViewSupport;
import soltator.web.app.R;

public final class ReviewActivityRunnable implements Runnable {
   // selects which task run() performs
   public final int mode;
   public final ReviewActivity activity;

   public ReviewActivityRunnable(ReviewActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         ReviewActivity reviewActivity = this.activity;

         try {
            // The tmp folder sits under the app cache directory. mkdir creates only that last
            // level, since the cache directory already exists.
            File cacheDir = new File(CoreApplication.instance.getCacheDir(), "/tmp");
            if (!cacheDir.exists()) {
               cacheDir.mkdir();
            }

            // Each run makes a new uniquely named file such as image_ followed by random digits
            // and .jpg. The screen keeps the file even if the download that follows fails.
            File imageFile = File.createTempFile("image_", ".jpg", cacheDir);
            reviewActivity.tempImageFile = imageFile;
            UserVintage userVintage = reviewActivity.userVintage;
            // The image id comes from the user vintage's label scan when one is present, otherwise
            // from the screen's own label scan.
            if (userVintage != null) {
               ImageDownloader.download(imageFile, ImageUrls.forImageId(userVintage.getLabelScan().getImage_id()));
            } else {
               ImageDownloader.download(imageFile, ImageUrls.forImageId(reviewActivity.labelScan.getImage_id()));
            }
         } catch (Exception e) {
            // failures are ignored
         }

         return;
      }
      default: {
         ReviewActivity reviewActivity = this.activity;
         Toolbar toolbar = reviewActivity.toolbar;
         ViewSupport.Impl.setElevation(toolbar, 1.0F);
         Context baseContext = reviewActivity.getBaseContext();
         int statusBarColor = ColorSupport.Impl.getColor(baseContext, R.color.ruby_bold_247);
         reviewActivity.getWindow().setStatusBarColor(statusBarColor);
         ActionBar actionBar = reviewActivity.actionBar;
         // The up arrow is enabled only when an action bar exists.
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
         }

         // Only a rating of exactly 0.0 shows the prompt; any set rating skips it.
         if (reviewActivity.ratingBar.getRating() == 0.0F) {
            reviewActivity.ratingPrompt.show();
         }

         return;
      }
      }
   }
}

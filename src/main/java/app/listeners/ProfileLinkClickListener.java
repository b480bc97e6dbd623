/*
 * Handles two kinds of link clicks, chosen by mode. Mode 0 opens the privacy web page from the new
 * profile screen. Any other mode reads the clicked view's tag within a likes adapter as either a
 * user id or the marker others.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

import app.callbacks.ClickCallback;
import activityfeed.LikesInfoAdapter;

public final class ProfileLinkClickListener implements ClickCallback {
   // selects which click is handled; target's type depends on it
   public final int mode;
   public final Object target;

   public ProfileLinkClickListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         NewProfileActivity profileActivity = (NewProfileActivity)this.target;
         profileActivity.openWebPage("https://www.wineapp.example/privacy", "Android - Privacy");
         break;
      default:
         LikesInfoAdapter adapter = (LikesInfoAdapter)this.target;
         String tag = (String)view.getTag();
         // A tag of others opens the likes screen for the adapter's activity item. A tag such as
         // 12345 is parsed and opens that profile. A null, empty or 0 tag does nothing.
         if (!"others".equals(tag)) {
            if (!TextUtils.isEmpty(tag) && !"0".equals(tag)) {
               adapter.openProfile(adapter.activity, Long.parseLong(tag));
            }
         } else {
            Context context = adapter.activity;
            long activityId = adapter.activityItem.id;
            Intent intent = new Intent();
            // The likes screen is named by its class name string, not by a class reference.
            intent.setClassName(context, "com.soltator.activities.LikesActivity");
            intent.putExtra("activity_id", activityId);
            context.startActivity(intent);
         }
      }

   }
}

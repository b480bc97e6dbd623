/*
 * Handles the selection of a row in the wine list results. The previous and next controls are
 * enabled only when a row with a matched vintage exists before or after the chosen position. The
 * handler then stores the selected position and match on the screen and posts a follow-up step 500
 * ms later.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public class WineListItemClickListener implements AdapterView.OnItemClickListener {
   public final WineListResultActivity activity;

   public WineListItemClickListener(WineListResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      boolean defaultEnabled = false;
      boolean enabled;
      // The first row has nothing before it, so previous is disabled without a search.
      if (position != 0) {
         WineListResultActivity resultActivity = this.activity;
         boolean hasPrevious;
         if (resultActivity.matches != null) {
            int index = 0;

            // looks for a matched vintage before the selected position
            while(true) {
               // Scans rows 0 up to position minus 1. For example, with vintages null, set, null
               // and position 2, row 1 is found and previous is enabled.
               if (index >= position) {
                  hasPrevious = false;
                  break;
               }

               if (resultActivity.matches.get(index).getVintage() != null) {
                  hasPrevious = true;
                  break;
               }

               ++index;
            }
         } else {
            // Without a match list, previous stays disabled.
            Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            hasPrevious = false;
         }

         if (hasPrevious) {
            enabled = true;
         } else {
            enabled = false;
         }

         WineListResultActivity.setPreviousEnabled(this.activity, enabled);
      } else {
         WineListResultActivity.setPreviousEnabled(this.activity, false);
      }

      // The last row has nothing after it, so next is disabled without a search.
      if (position != this.activity.matches.size() - 1) {
         WineListResultActivity resultActivity = this.activity;
         int index = position + 1;

         // looks for a matched vintage after the selected position
         boolean hasNext;
         while(true) {
            // Scans rows after position to the end. For example, with rows null, null, set and
            // position 0, index moves to 2 and next is enabled.
            if (index < resultActivity.matches.size()) {
               if (resultActivity.matches.get(index).getVintage() == null) {
                  ++index;
                  continue;
               }

               hasNext = true;
               break;
            }

            hasNext = false;
            break;
         }

         if (hasNext) {
            enabled = true;
         } else {
            enabled = defaultEnabled;
         }

         this.activity.setNextEnabled(enabled);
      } else {
         this.activity.setNextEnabled(false);
      }

      // A single-row list always ends with both controls disabled.
      if (this.activity.matches.size() == 1) {
         WineListResultActivity.setPreviousEnabled(this.activity, false);
         this.activity.setNextEnabled(false);
      }

      WineListResultActivity resultActivity = this.activity;
      resultActivity.selectedPosition = position;
      resultActivity.selectedMatch = (MenuScanMatch)parent.getItemAtPosition(position);
      // The follow-up step runs 500 ms later, after the selected position and match have already
      // been stored.
      view.postDelayed(new androidx.emoji2.text.UiFollowUpStep(this, 9), 500L);
   }
}

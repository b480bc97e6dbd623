/*
 * Handles a tap on a year in the vintage picker. It draws a checkmark on the tapped row, saves the
 * year in preferences and updates the adapter's selection. It then either asks the server to
 * create that vintage for the current wine or returns the year to the caller. The server path
 * shows a progress dialog and hands it, with the screen, to CreateVintageCallback.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;

import adapters.VintageAdapter;
import compat.ContextResources;
import soltator.web.app.R;

public class VintageSelectListener implements AdapterView.OnItemClickListener {
   public final SelectVintageActivity activity;

   public VintageSelectListener(SelectVintageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Each adapter item is a year string.
      String year = (String)parent.getItemAtPosition(position);
      SelectVintageActivity selectActivity = this.activity;
      int iconId = R.drawable.icon_checkmark;
      Drawable checkmark = ContextResources.Drawables.getDrawable(selectActivity, iconId);
      TextView vintageText = (TextView)view.findViewById(R.id.txtVintage);
      // A row without a txtVintage view gets no checkmark, but the rest of the handling still
      // runs.
      if (vintageText != null) {
         vintageText.setCompoundDrawablesWithIntrinsicBounds(null, null, checkmark, null);
      }

      SharedPreferences.Editor editor = this.activity.preferences.edit();
      StringBuilder value = new StringBuilder();
      // Appending to an empty string turns a null year into the text null rather than a null
      // value.
      value.append("");
      value.append(year);
      editor.putString("vintage_year", value.toString()).apply();
      VintageAdapter adapter = this.activity.adapter;
      adapter.selectedYear = year;
      // notifyDataSetChanged rebinds the rows so that they reflect the new selectedYear.
      adapter.notifyDataSetChanged();
      if (selectActivity.wine != null) {
         ProgressDialog dialog = new ProgressDialog(selectActivity);
         dialog.setMessage(selectActivity.getString(R.string.loading_dot));
         // The user cannot cancel the dialog; it is passed to the callback along with the screen.
         dialog.setCancelable(false);
         dialog.show();
         selectActivity.api.createNewVintage(selectActivity.wine.getWine_id(), year, new CreateNewVintageBody()).enqueue(new CreateVintageCallback(selectActivity, dialog));
      } else {
         Intent intent = new Intent();
         intent.putExtra("vintage_year", year);
         intent.putExtra("local_wine_id", this.activity.localWineId);
         intent.putExtra("wine_type", this.activity.wineType);
         // -1 is Activity.RESULT_OK. The year, local wine id and wine type travel back in the
         // result intent.
         this.activity.setResult(-1, intent);
         this.activity.supportFinishAfterTransition();
      }

   }
}

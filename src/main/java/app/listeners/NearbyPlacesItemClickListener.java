/*
 * Handles taps in the scanning screen's nearby-places list. A tap on the preview row clicks the
 * use button, and in sample mode or on the header nothing further happens. The show-more footer
 * swaps in the full place list. The not-listed footer or a place row hides the header and
 * powered-by footer, records the choice in the adapter and activity, and scrolls back to the top.
 */
package app.listeners;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.soltator.activities.ScanningWineListImageActivity;

import soltator.web.app.R;

public class NearbyPlacesItemClickListener implements AdapterView.OnItemClickListener {

	public final ScanningWineListImageActivity activity;

	public NearbyPlacesItemClickListener(ScanningWineListImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This branch does not return, so the same view is still checked against the rows below.
		if ("notListFooterView".equals(view.getTag(R.layout.scanning_activity_nearby_places_not_listed_footerview))) {
			// state: Not listed chosen
			int zero_Int = ScanningWineListImageActivity.ZERO;
			ImageView imgCheckMark = (ImageView) activity.notListedFooter.findViewById(R.id.imgCheckMark);
			imgCheckMark.setVisibility(View.VISIBLE);
			activity.atLocationNameText.setVisibility(View.INVISIBLE);
			activity.placesAdapter.selectedPosition = -1; // no place chosen
			activity.currentPlace = null;
			activity.listView.smoothScrollToPosition(0);
		}
		// The preview check comes before the sample-mode check, so the preview row works in sample
		// mode too.
		if (view.getId() == activity.previewLayout.getId()) {
			activity.useButton.performClick();
			return;
		}
		if (activity.isSampleMode()) return;

		if (view.getId() == activity.nearbyPlacesHeader.getId()) {
			// ignore clicks on this..
			return;
		}

		// The check mark is cleared here and shown again below only when the not-listed footer
		// itself was tapped.
		ImageView imgCheckMark = (ImageView) activity.notListedFooter.findViewById(R.id.imgCheckMark);
		imgCheckMark.setVisibility(View.GONE);


		if (view.getId() == activity.showMoreFooter.getId()) {
			// The adapter keeps its current list when nearbyPlaces is null or empty, but the
			// footer is hidden either way.
			if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
				activity.placesAdapter.places = activity.nearbyPlaces;
				activity.placesAdapter.notifyDataSetChanged();
			}
			activity.showMoreFooter.setVisibility(View.GONE);
		} else {
			// hide header and footer

			activity.nearbyPlacesHeader.setVisibility(View.GONE);
			activity.poweredByFooter.setVisibility(View.GONE);

			if (view.getId() == activity.notListedFooter.getId()) {
				// show checkbox on
				imgCheckMark.setVisibility(View.VISIBLE);

				activity.atLocationNameText.setVisibility(View.INVISIBLE);
				activity.placesAdapter.selectedPosition = -1; // no place chosen
				activity.currentPlace = null;

			} else {
				// show 'At location X'

				activity.atLocationNameText.setVisibility(View.VISIBLE);
				// Places begin at list position 2, so a tap at position 2 maps to nearbyPlaces
				// index 0, and the same index becomes the adapter's selection.
				activity.atLocationNameText.setText(Html.fromHtml(String.format(activity.getString(R.string.at_the_location_name_change), activity.nearbyPlaces.get(position - 2).getName())));
				// clicked place
				activity.currentPlace = activity.nearbyPlaces.get(position - 2);
				activity.placesAdapter.selectedPosition = position - 2;
			}

			activity.placesAdapter.notifyDataSetChanged();
			// Posting defers the scroll to a later turn of the UI thread, after this handler
			// returns.
			activity.listView.post(new Runnable() {
				@Override
				public void run() {
					activity.listView.smoothScrollToPosition(0);
				}
			});
		}
	}
}

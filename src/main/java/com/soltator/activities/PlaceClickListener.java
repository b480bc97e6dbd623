/*
 * On a tap, the row's context is treated as the hosting activity, which returns RESULT_OK with the
 * place's local id under "PLACE_ID" and closes.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Place;

// The tapped place is where the wine was had: it goes back to the caller.
public class PlaceClickListener implements View.OnClickListener {
    public final ScannedAtOfflineActivity.PlaceViewHolder holder;
    public final Place place;

    public PlaceClickListener(ScannedAtOfflineActivity.PlaceViewHolder holder, Place place) {
        this.holder = holder;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // The cast needs the row to have been built with an Activity context; any other context
        // throws ClassCastException.
        Activity activity = (Activity) holder.itemView.getContext();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("PLACE_ID", place.getLocal_id()));
        activity.finish();
    }
}

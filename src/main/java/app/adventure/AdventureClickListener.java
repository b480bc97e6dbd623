/*
 * Opens WineAdventureActivity for a tapped slide, passing the adventure id taken from the
 * SlideshowController list at the holder's position, then tracks an analytics event.
 */
package app.adventure;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import analytics.Analytics;
import app.injection.DebouncedClickListener;

public class AdventureClickListener extends DebouncedClickListener {
    public final SlideshowController adapter;
    public final SlideshowController.SlideHolder holder;

    public AdventureClickListener(SlideshowController adapter, SlideshowController.SlideHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View view) {
        int position = holder.getAdapterPosition();
        // RecyclerView returns -1 when the holder is no longer bound to an item, so the tap is
        // ignored and nothing is tracked.
        if (position < 0) {
            return;
        }
        UserAdventure adventure = adapter.adventures.get(position);
        Intent intent = new Intent(adapter.activity, WineAdventureActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", adventure.adventure.id);
        adapter.activity.startActivity(intent);

        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure");
    }
}

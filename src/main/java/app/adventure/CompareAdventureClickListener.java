/*
 * Opens the screen for a tapped AdventureAdapter row, choosing it by adventure type, and applies a
 * zoom transition.
 */
package app.adventure;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R$anim;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;

import app.injection.DebouncedClickListener;

public class CompareAdventureClickListener extends DebouncedClickListener {
    public final AdventureAdapter adapter;
    public final AdventureAdapter.AdventureViewHolder holder;

    public CompareAdventureClickListener(AdventureAdapter adapter, AdventureAdapter.AdventureViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View view) {
        int position = holder.getAdapterPosition();
        // A value of -1 means the holder has no adapter position, for example because its item was
        // just removed, so the tap is dropped.
        if (position < 0) {
            return;
        }
        UserAdventure adventure = adapter.adventures.get(position);
        Intent intent = null;
        // equals is called on the constant, so a null type counts as non-preview and opens the
        // regular screen by id. A preview instead passes the whole UserAdventure as an extra.
        if (!Adventure.Type.PREVIEW.equals(adventure.adventure.type)) {
            intent = new Intent(adapter.activity, WineAdventureActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", adventure.adventure.id);
        } else {
            intent = new Intent(adapter.activity, WineAdventureCompareActivity.class);
            intent.putExtra("ARG_WINE_USER_ADVENTURE", adventure);
        }

        adapter.activity.startActivity(intent);
        // This must follow startActivity to replace the default animation for this launch.
        adapter.activity.overridePendingTransition(R$anim.zoom_enter, R$anim.zoom_exit);
    }
}

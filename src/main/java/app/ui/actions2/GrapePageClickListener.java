/*
 * Opens the grape detail page for one search result and then reports the opening to the search
 * activity. The id and title are bound at construction, so each result gets its own listener. The
 * id becomes the object_id extra, and the title goes to onItemOpened together with the activity's
 * item source.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

import java.util.Objects;

public final class GrapePageClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalBaseActivity activity;
    public final long objectId;
    public final String title;

    @Override
    public final void onClick(View view) {
        TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity = this.activity;
        long j = this.objectId;
        String str = this.title;
        int i = TasteProfileSearchSignalBaseActivity.DEFAULT_ID;
        Objects.requireNonNull(tasteProfileSearchSignalBaseActivity);
        tasteProfileSearchSignalBaseActivity.startActivity(new Intent(tasteProfileSearchSignalBaseActivity, GrapePageDetailActivity.class).putExtra("object_id", j));
        // Reported after startActivity, so the detail screen has already been requested when the
        // item is logged.
        tasteProfileSearchSignalBaseActivity.onItemOpened(tasteProfileSearchSignalBaseActivity.getItemSource(), str);
    }

    public GrapePageClickListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity, long j, String str) {
        this.activity = tasteProfileSearchSignalBaseActivity;
        this.objectId = j;
        this.title = str;
    }
}

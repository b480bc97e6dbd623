/*
 * Debounced click handler that opens GrapeDetailActivity for the grape shown on the page, passing
 * the page's grapeId under the "object_id" extra.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import app.injection.DebouncedClickListener;

public class GrapeDetailClickListener extends DebouncedClickListener {
    public final GrapePageDetailActivity activity;

    public GrapeDetailClickListener(GrapePageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        Intent intent = new Intent(activity, GrapeDetailActivity.class);
        // grapeId is read from the activity at click time, not at construction, so the id current
        // when tapped is sent.
        intent.putExtra("object_id", activity.grapeId);
        activity.startActivity(intent);
    }
}

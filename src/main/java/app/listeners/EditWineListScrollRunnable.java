/*
 * Makes the activity's list visible and, 500 milliseconds later, selects position 0 so the list
 * shows from its top.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EditWineForWineListActivity;

public class EditWineListScrollRunnable implements Runnable {
    public final EditWineForWineListActivity activity;

    public EditWineListScrollRunnable(EditWineForWineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.listView.setVisibility(View.VISIBLE);

        // The delayed selection is posted through the list view itself, so it runs on the UI
        // thread after the visibility change.
        activity.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.listView.setSelection(0);
            }
        }, 500);
    }
}

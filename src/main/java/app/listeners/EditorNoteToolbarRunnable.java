/*
 * Raises the activity toolbar's elevation to 1 and sets the window status bar to a fixed color
 * resource. Both calls touch views, so this must run on the main thread.
 */
package app.listeners;

import androidx.appcompat.widget.Toolbar;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

public class EditorNoteToolbarRunnable implements Runnable {
    public final EditorNoteActivity activity;

    public EditorNoteToolbarRunnable(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toolbar toolbar = activity.toolbar;
        androidx.core.view.ViewCompat.setElevation(toolbar, 1.0f);

        activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.ruby_bold_247));
    }
}

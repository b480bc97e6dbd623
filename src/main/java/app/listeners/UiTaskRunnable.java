/*
 * A runnable that the user preference auto-scroll task posts to advance its activity's pager.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.actions2.UserPreferenceAutoScrollTask;

// Moves the pager on from the given page, back to the first after the last
public class UiTaskRunnable implements Runnable {
    public final UserPreferenceAutoScrollTask task;
    public final int current;
    public final int index;

    public UiTaskRunnable(UserPreferenceAutoScrollTask task, int current, int index) {
        this.task = task;
        this.current = current;
        this.index = index;
    }

    @Override
    public void run() {
        ViewPager2 pager = task.activity.binding.viewPager;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        // With no adapter or no pages the pager stays put, which also keeps the modulo below from
        // dividing by zero.
        if (adapter != null && adapter.getItemCount() > 0) {
            // With 3 pages, current 2 goes to (2 + 1) % 3 = 0, the first page, using a smooth
            // scroll.
            pager.setCurrentItem((current + 1) % adapter.getItemCount(), true);
        }
    }
}

/*
 * Lets the user swipe wines off the quick compare list while disallowing drag reordering. A swipe
 * removes the row, refreshes the whole adapter 400 ms later and reports a new count to the
 * fragment's listener. Once the adapter is empty, it clears hasWines and signals that everything
 * was removed.
 */
package app.listeners2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

public class CompareSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final QuickCompareFragment fragment;

    public CompareSwipeCallback(QuickCompareFragment quickCompareFragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = quickCompareFragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every drag move.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int layoutPosition = viewHolder.getLayoutPosition();
        this.fragment.adapter.removeItem(layoutPosition);
        this.fragment.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CompareSwipeCallback.this.fragment.adapter.notifyDataSetChanged();
            }
        }, 400);
        // With more than one item the listener gets itemCount - 1, e.g. 3 items reports 2;
        // otherwise the row at position 0 is removed as well and 0 is reported.
        int itemCount = this.fragment.adapter.getItemCount();
        if (itemCount > 1) {
            this.fragment.listener.updateCount(itemCount - 1);
        } else {
            this.fragment.adapter.removeItem(0);
            this.fragment.listener.updateCount(0);
        }
        // Checked afterwards so that the branch which removed position 0 also ends in
        // onAllRemoved.
        if (this.fragment.adapter.getItemCount() == 0) {
            this.fragment.hasWines = false;
            this.fragment.listener.onAllRemoved();
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The last item cannot be swiped away
        if (viewHolder.getLayoutPosition() == this.fragment.adapter.getItemCount() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }
}

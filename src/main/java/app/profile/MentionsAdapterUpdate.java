/*
 * Diff callback that compares the adapter's user list with itself: both sizes come from
 * adapter.users, items match by position and contents never match. Dispatching it therefore gives
 * one change per row and no inserts, removals or moves.
 */
package app.profile;

import androidx.recyclerview.widget.DiffUtil;

// Rebinds every mention row when the adapter's filtering state changes; the users stay the same.
public class MentionsAdapterUpdate extends DiffUtil.Callback {
    public final MentionsAdapter adapter;
    public final boolean filtering;

    public MentionsAdapterUpdate(MentionsAdapter adapter, boolean filtering) {
        this.adapter = adapter;
        this.filtering = filtering;
    }

    @Override
    public int getOldListSize() {
        return adapter.users.size();
    }

    @Override
    public int getNewListSize() {
        // Equal to the old size, e.g. 5 users give 5 change events and nothing added or removed.
        return adapter.users.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldPosition == newPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Always false, which is what forces every row to rebind.
        return false;
    }
}

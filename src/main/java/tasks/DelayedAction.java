package tasks;

import com.soltator.activities.WineListResultActivity;
import com.soltator.fragments.FindFriendsFragment;

// The follow-up steps that actions.ActionRunnable posts to a view.
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int type;

    public DelayedAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 11:
                ((WineListResultActivity) target).step(1);
                return;
            case 14:
                // The search's page is in: loading more on scroll is allowed again.
                ((FindFriendsFragment.SearchCallback) target).outer.resultsRecyclerView.enableOnScrollListener();
                return;
        }
    }
}

package app.listeners2;

import com.soltator.fragments.ProfileFragment;

// Redraws the profile list once the header has its new user
public class AdapterUpdateRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final int index;

    public AdapterUpdateRunnable(ProfileFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.sectionAdapter.notifyDataSetChanged();
        }
    }
}

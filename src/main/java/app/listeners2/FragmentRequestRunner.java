/*
 * Starts the wishlist band's load on the calling thread. When the load reports success, it queues
 * showItems on the UI thread, provided the profile fragment is still attached to an activity that
 * is not finishing.
 */
package app.listeners2;

import app.callbacks.LoadCallback;
import app.screens.MarketWishlistBand;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;

public class FragmentRequestRunner implements Runnable {
    public final ProfileFragment fragment;
    public final MarketWishlistBand request;

    public FragmentRequestRunner(ProfileFragment fragment, MarketWishlistBand request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public synchronized void run() {
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess() {
                // The activity is read when the success callback runs, which can be after run has
                // returned.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.getActivity().runOnUiThread(() -> request.showItems());
                }
            }

            @Override
            public void onError() {
            }
        };
        // Failures end quietly: neither an IOException nor onError shows anything.
        try {
            request.loadItems(callback);
        } catch (IOException ignored) {
        }
    }
}

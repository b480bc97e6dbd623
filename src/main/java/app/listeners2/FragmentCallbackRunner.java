/*
 * Starts the wine club band's load on whatever thread runs it. On success it posts showItems to
 * the UI thread, but only while the profile fragment still has an activity that is not finishing.
 */
package app.listeners2;

import app.callbacks.LoadCallback;
import app.screens.WineClubBand;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;

public class FragmentCallbackRunner implements Runnable {
    public final ProfileFragment fragment;
    public final WineClubBand request;

    public FragmentCallbackRunner(ProfileFragment fragment, WineClubBand request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public synchronized void run() {
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess() {
                // The activity is checked when the callback fires, not when run starts.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.getActivity().runOnUiThread(() -> request.showItems());
                }
            }

            @Override
            public void onError() {
            }
        };
        // An IOException from loadItems and an onError call both end with nothing shown.
        try {
            request.loadItems(callback);
        } catch (IOException ignored) {
        }
    }
}

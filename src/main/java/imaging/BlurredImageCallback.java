package imaging;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.takeover.BaseFragment;

import images.ImageCallback;

// The takeover screen's entry waits for its banner; loaded or failed, it goes on
public class BlurredImageCallback implements ImageCallback {
    public final BaseFragment fragment;

    public BlurredImageCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onError(Exception e) {
        onSuccess();
    }
}

/*
 * Watches a load status for the quantity picker, with mode choosing the reaction: mode 0 dismisses
 * the fragment when loading fails, and any other mode hides the loading group as soon as the
 * status is anything but RUNNING. Calling equals on the constants means a null status counts as
 * not failed and as not running.
 */
package app.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import status.LoadStatus;

public final class FailureOrRunningObserver implements Observer {
    public final int mode;
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public FailureOrRunningObserver(final QuantityPickerBottomSheetDialogFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object object) {
        final int mode = this.mode;
        LoadStatus status = (LoadStatus) object;
        if (mode == 0) {
            if (LoadStatus.FAILED.equals(status)) {
                this.fragment.dismiss();
            }
        } else {
            if (!LoadStatus.RUNNING.equals(status)) {
                this.fragment.binding.loadingGroup.setVisibility(View.GONE);
            }
        }
    }
}

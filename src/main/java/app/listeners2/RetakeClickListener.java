/*
 * Forwards a click to ScanningFragmentForRetake.onRetakeClicked for the fragment given at
 * construction; the clicked view is not used.
 */
package app.listeners2;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public class RetakeClickListener implements View.OnClickListener {
    public final ScanningFragmentForRetake retakeFragment;

    public RetakeClickListener(ScanningFragmentForRetake scanningFragmentForRetake) {
        this.retakeFragment = scanningFragmentForRetake;
    }

    @Override
    public void onClick(View view) {
        ScanningFragmentForRetake.onRetakeClicked(this.retakeFragment);
    }
}

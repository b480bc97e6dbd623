/*
 * Forwards a click on its view to the scanning fragment's onActionClicked; the view argument is
 * ignored.
 */
package app.listeners2;

import android.view.View;

import com.soltator.fragments.ScanningFragment;

public class ScanClickListener implements View.OnClickListener {
    public final ScanningFragment scanningFragment;

    public ScanClickListener(ScanningFragment scanningFragment) {
        this.scanningFragment = scanningFragment;
    }

    @Override
    public void onClick(View view) {
        int i = ScanningFragment.STATIC_MARKER;
        this.scanningFragment.onActionClicked();
    }
}

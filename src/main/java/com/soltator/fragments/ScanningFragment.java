/*
 * Loads the user vintage named in the arguments, then shows a ViewFlipper holding a spinner and a
 * status panel. A ScanCountDownTimer is started when the view is created and cancelled when the
 * view is destroyed, and the two show methods set the panel's upload status. The panel's button
 * goes through ScanClickListener. onActionClicked opens either the matched vintage or the label
 * scan, then finishes the activity.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.listeners2.ScanClickListener;
import app.listeners2.ScanCountDownTimer;
import app.navigation.LayoutConstants;

import soltator.web.app.R;

// The scan of "LOCAL_USER_VINTAGE_ID": a short wait, then whether its label is uploaded yet.
public class ScanningFragment extends Fragment {
    public static final int STATIC_MARKER = 0;
    public ViewFlipper viewFlipper;
    public UserVintage userVintage;
    public TextView statusText;
    public ScanCountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument reads as 0L; userVintage may end up null, which onActionClicked
        // allows for.
        userVintage = DaoSession.getUserVintageDao().load(requireArguments().getLong("LOCAL_USER_VINTAGE_ID"));
        viewFlipper = new ViewFlipper(inflater.getContext());
        // Child 0 is the spinner and child 1 the status panel; the flipper shows the first child
        // until it is flipped.
        viewFlipper.addView(new ProgressBar(inflater.getContext()));
        View result = inflater.inflate(R.layout.message_with_button, viewFlipper, false);
        statusText = result.findViewById(R.id.title);
        result.findViewById(R.id.done).setOnClickListener(new ScanClickListener(this));
        viewFlipper.addView(result);
        // Two seconds in all with one-second ticks; cancelling it in onDestroyView stops it
        // together with the view.
        timer = new ScanCountDownTimer(this, 2000L, 1000L, 1);
        timer.start();
        return viewFlipper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    public void showUploadPending(boolean animate) {
        statusText.setText(R.string.uploading_photo_string);
    }

    public void showUploadCompleted(boolean animate) {
        statusText.setText(R.string.upload_completed);
    }

    // Opens the scanned vintage once its label is matched, else the preview of the unmatched scan, and leaves the scan.
    public void onActionClicked() {
        // With no user vintage there is nothing to look up, and scan stays null.
        LabelScan scan = userVintage == null ? null : DaoSession.getLabelScanDao().load(userVintage.getLocal_label_id());
        // A scan with a vintage id opens the vintage details marked as coming from a scan; a null
        // scan, or one without a vintage id, goes to openLabelScan with that scan as it is.
        if (scan != null && scan.getVintage_id() != null)
            startActivity(new Intent(getActivity(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", scan.getVintage_id())
                    .putExtra("FROM_SCREEN", MerchantSearchSource.SCAN));
        else
            LayoutConstants.openLabelScan(requireActivity(), scan, userVintage, null, null);
        // Runs after either branch, so the scanning activity closes whichever screen was opened,
        // after any shared-element exit transition.
        requireActivity().supportFinishAfterTransition();
    }
}

/*
 * Shows a yes/no question about merging accounts and passes the answer, with the pressed button's
 * constant, to the hosting activity through MergeAccountListener.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// Asks whether the data of this device's account joins the account being signed in to.
public class MergeAccountDialogFragment extends DialogFragment {

    /**
     * The hosting activity must implement this. Each method gets the DialogInterface button
     * constant of the button that was pressed.
     */
    public interface MergeAccountListener {
        void onMergeAccepted(int whichButton);

        void onMergeDeclined(int whichButton);
    }

    public static DialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast happens when the dialog is built, so a host activity that does not implement
        // the listener throws ClassCastException right away.
        MergeAccountListener listener = (MergeAccountListener) requireActivity();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.merge_accounts_title)
                .setMessage(R.string.merge_accounts_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> listener.onMergeAccepted(which))
                .setNegativeButton(R.string.no_thanks, (dialog, which) -> listener.onMergeDeclined(which))
                .create();
    }
}

/*
 * Shows the title and message it was created with, and OK only closes the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// A title and a message with an OK button; the code tells callers' dialogs apart.
public class NotificationDialogFragment extends DialogFragment {

    /**
     * The title, message and code are kept in the arguments, so they survive when the fragment is
     * recreated.
     */
    public static NotificationDialogFragment newInstance(String title, String message, int code) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("code", code);
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text is read from the arguments each time the dialog is built, so a recreated dialog
        // shows the same title and message.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}

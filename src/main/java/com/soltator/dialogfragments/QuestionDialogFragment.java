/*
 * Builds a question whose title, message and button labels all come from the arguments. The
 * positive button reports the stored request code to the activity if it implements Listener. The
 * negative button only closes the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

// A yes/no question; the answer goes to the activity's Listener with the request code.
public class QuestionDialogFragment extends DialogFragment {

    /**
     * The single method receives the request code that newInstance stored.
     */
    public interface Listener {
        void onInviteCountChanged(int count);
    }

    /**
     * Button labels are plain strings, not resource ids, so the caller resolves them first.
     */
    public static QuestionDialogFragment newInstance(String title, String message, String positive, String negative, int requestCode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putInt("request_code", requestCode);
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), (dialog, which) -> {
                    // The activity is checked at click time, not when the dialog is built. A host
                    // without Listener gets no call, and the dialog still closes.
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onInviteCountChanged(args.getInt("request_code"));
                    }
                })
                .setNegativeButton(args.getString("negative"), null)
                .create();
    }
}

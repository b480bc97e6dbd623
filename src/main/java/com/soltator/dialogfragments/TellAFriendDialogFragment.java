/*
 * Lists three share channels and passes the pick to the hosting activity's Listener.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// Lets the user pick how to tell a friend: email, SMS or Twitter.
public class TellAFriendDialogFragment extends DialogFragment {

    public interface Listener {
        void shareByEmail();

        void shareBySms();

        void shareOnTwitter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast happens when the dialog is built, so a host activity without Listener throws
        // ClassCastException.
        Listener listener = (Listener) requireActivity();
        String[] channels = {getString(R.string.email), getString(R.string.sms), getString(R.string.twitter)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tell_a_friend)
                .setItems(channels, (dialog, which) -> {
                    // The indexes follow the channels array: 0 is email, 1 is SMS, and any other
                    // index goes to Twitter.
                    if (which == 0) {
                        listener.shareByEmail();
                    } else if (which == 1) {
                        listener.shareBySms();
                    } else {
                        listener.shareOnTwitter();
                    }
                })
                .create();
    }
}

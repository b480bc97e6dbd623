/*
 * Shows a title and a message, and offers to open the app's own store listing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// After a high app rating: asks the user to rate the app in the store too.
public class ShareRatingDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.share_rating_title)
                .setMessage(R.string.share_rating_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + requireContext().getPackageName()))))
                .setNegativeButton(R.string.no_thanks, null)
                .create();
    }
}

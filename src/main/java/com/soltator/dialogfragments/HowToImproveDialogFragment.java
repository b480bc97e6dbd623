/*
 * Shows a title and a message, and offers to open an email app with the title as the subject.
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

// After a low app rating: asks the user to tell us by email what to improve.
public class HowToImproveDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ACTION_SENDTO with a bare "mailto:" URI asks only email apps to answer, and no recipient
        // is set. If no app handles the intent, startActivity throws.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.how_to_improve_title)
                .setMessage(R.string.how_to_improve_message)
                .setPositiveButton(R.string.email, (dialog, which) -> startActivity(
                        new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.how_to_improve_title))))
                .setNegativeButton(R.string.no_thanks, null)
                .create();
    }
}

/*
 * Lists the scores 0 to 10. Picking one saves it in the app preferences, while "No thanks" only
 * closes the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;

import soltator.web.app.R;

// How likely the user is to recommend the app, 0 to 10; the answer is kept as the promoter score.
public class NetPromoterDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There are eleven entries and each index equals its score, so the tapped index is stored
        // as it is. For example, tapping "7" at index 7 stores 7.
        String[] scores = new String[11];
        for (int i = 0; i <= 10; i++) {
            scores[i] = String.valueOf(i);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.net_promoter_question)
                .setItems(scores, (dialog, which) -> CoreApplication.instance.getPreferences().edit()
                        .putInt("pref_net_promoter_score", which).apply())
                .setNegativeButton(R.string.no_thanks, null)
                .create();
    }
}

/*
 * Builds an alert dialog from a serializable segment config and a group name taken from its
 * arguments, using the config for the title, message and positive label. Declining stores a time
 * 30 days ahead under "census next displayable" in the app preferences and tracks a "dismiss"
 * action tagged with the group. The positive button's click handler is attached only once the
 * dialog is shown.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import app.listeners2.ClickActionListener;
import soltator.web.app.R;

// Invites the user to the survey of their country's segment; asking again waits some days.
public class CensusDialogFragment extends DialogFragment {
    public String userGroup;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CensusSegmentConfig config = (CensusSegmentConfig) requireArguments().getSerializable("census segment config");
        userGroup = requireArguments().getString("group");
        // The positive button gets a null listener here because its button view exists only once
        // the dialog is shown. Setting the view's click listener in the show listener replaces the
        // one the builder installs.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(config.headline)
                .setMessage(config.message)
                .setPositiveButton(config.action_button, null)
                .setNegativeButton(R.string.no_thanks, (d, which) -> {
                    postponeDays(30);
                    trackAction("dismiss");
                })
                .create();
        // The survey button opens the survey through the activity's navigator.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickActionListener(this, requireActivity(), config, 0)));
        return dialog;
    }

    /**
     * Stores the current time plus the given days in milliseconds; 30 days adds 2,592,000,000 ms.
     * apply() writes in the background without waiting.
     */
    public void postponeDays(int days) {
        CoreApplication.instance.getPreferences().edit()
                .putLong("census next displayable", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)).apply();
    }

    /**
     * userGroup is filled in onCreateDialog, so tracking before that sends a null group.
     */
    public void trackAction(String action) {
        Analytics.getInstance().track("Census", "Action", action, "Group", userGroup);
    }
}

package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// The years the wine is best drunk in.
public class DrinkingWindowDialogFragment extends DialogFragment {

    public static DrinkingWindowDialogFragment newInstance(int from, int to) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("to", to);
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.drinking_window)
                .setMessage(requireArguments().getInt("from") + " – " + requireArguments().getInt("to"))
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}

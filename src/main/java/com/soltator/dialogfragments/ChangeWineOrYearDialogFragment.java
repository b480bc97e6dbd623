package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

// Tells how to correct the wine or year of the compared scan (its id comes under "wine").
public class ChangeWineOrYearDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.change_wine_or_year)
                .setMessage(R.string.change_wine_or_year_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}

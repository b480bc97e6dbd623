/*
 * Shows a title and a text from the arguments. When a "date" argument is present, the text is
 * preceded by that date.
 */
package com.soltator.elbevik;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.util.Date;

import soltator.web.app.R;

// The full description of a top list, with the date it was last updated.
public class ReadMoreDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The date is optional. When present, it is formatted in the device's default date style
        // and put above the text, followed by a blank line.
        Date date = (Date) args.getSerializable("date");
        String text = args.getString("text");
        if (date != null) {
            text = DateFormat.getDateInstance().format(date) + "\n\n" + text;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(text)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}

/*
 * Holds a maximum length and a text view for characters left, and has no behavior of its own.
 */
package com.soltator.dialogfragments;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class MyCellarNoteDialogFragment extends DialogFragment {
    public int maxLength;
    public TextView charactersLeftText;
}

/*
 * Updates the note dialog's characters-left label after each edit; the other two callbacks do
 * nothing.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.dialogfragments.MyCellarNoteDialogFragment;

import soltator.web.app.R;

public class NoteCharacterCounterWatcher implements TextWatcher {

    public final MyCellarNoteDialogFragment dialogFragment;

    public NoteCharacterCounterWatcher(MyCellarNoteDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int maxLength = dialogFragment.maxLength;
        // Blank or whitespace-only text shows the full maxLength; otherwise the untrimmed length
        // is subtracted. With maxLength 200, "  hi " shows 195 and "   " shows 200. Text past the
        // limit gives a negative count.
        int count = editable.toString().trim().length() > 0 ? dialogFragment.maxLength - editable.length() : maxLength;
        dialogFragment.charactersLeftText.setText(String.format(dialogFragment.getString(R.string.charactersLeft), count));
    }
}

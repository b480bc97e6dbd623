/*
 * Keeps the report note's characters-left label in step with the note field, counting down from a
 * 250-character limit. Each text change also restores the field's normal text size and color.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public class ReportNoteTextWatcher implements TextWatcher {
    public final ReportInfoNoteActivity activity;

    public ReportNoteTextWatcher(ReportInfoNoteActivity reportInfoNoteActivity) {
        this.activity = reportInfoNoteActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String obj = this.activity.noteInput.getText().toString();
        int length = obj.length();
        // Empty text, or text longer than 250 characters, resets the label instead of showing a
        // count, so no negative number is displayed.
        if (TextUtils.isEmpty(obj) || length > 250) {
            this.activity.resetCharactersLeft();
            return;
        }
        // The remaining count: for example, 240 characters typed leaves 10, shown through the
        // plural resource.
        int i = 250 - length;
        // 0 and 1 take their own branches, but each passes the same number as both the quantity
        // and the format argument, just as the general branch does.
        if (i == 0) {
            ReportInfoNoteActivity reportInfoNoteActivity = this.activity;
            reportInfoNoteActivity.charactersLeftText.setText(reportInfoNoteActivity.getResources().getQuantityString(R.plurals.characters_left_plural, 0, 0));
        } else if (i == 1) {
            ReportInfoNoteActivity reportInfoNoteActivity2 = this.activity;
            reportInfoNoteActivity2.charactersLeftText.setText(reportInfoNoteActivity2.getResources().getQuantityString(R.plurals.characters_left_plural, 1, 1));
        } else {
            ReportInfoNoteActivity reportInfoNoteActivity3 = this.activity;
            reportInfoNoteActivity3.charactersLeftText.setText(reportInfoNoteActivity3.getResources().getQuantityString(R.plurals.characters_left_plural, i, Integer.valueOf(i)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so every change sets the input to 14sp.
        this.activity.noteInput.setTextSize(2, 14.0f);
        ReportInfoNoteActivity reportInfoNoteActivity = this.activity;
        reportInfoNoteActivity.noteInput.setTextColor(reportInfoNoteActivity.getResources().getColor(R.color.smoke));
    }
}

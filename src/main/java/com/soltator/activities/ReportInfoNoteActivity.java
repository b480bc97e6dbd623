/*
 * Binds a note field, whose edits go to a ReportNoteTextWatcher, and a counter label. Save returns
 * RESULT_OK with the caller's extras copied back plus the trimmed note.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.AppBaseActivity;
import app.listeners.ReportNoteTextWatcher;

import soltator.web.app.R;

// What is wrong with a wine's info, in up to 250 characters; the caller gets the note back.
public class ReportInfoNoteActivity extends AppBaseActivity {
    public TextView charactersLeftText;
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        charactersLeftText = findViewById(R.id.characters_left);
        noteInput = findViewById(R.id.note_input);
        noteInput.addTextChangedListener(new ReportNoteTextWatcher(this));
        // This sets only the label, not the input, so the watcher attached just above is not
        // triggered.
        resetCharactersLeft();
        findViewById(R.id.save_button).setOnClickListener(v -> {
            // putExtras(getIntent()) sends back every extra the caller passed in, next to the
            // note.
            setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("note", noteInput.getText().toString().trim()));
            finish();
        });
    }

    public void resetCharactersLeft() {
        // The count 250 picks the plural form and fills in the number, so this always shows the
        // maximum, not what is left.
        charactersLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 250, 250));
    }
}

/*
 * Edits a cellar note with a counter of characters left, maxLength minus the text length. Save
 * returns the trimmed note under "note" together with all incoming extras.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.AppBaseActivity;
import app.listeners.CellarNoteCharCounter;

import soltator.web.app.R;

// A note on a wine in the cellar, up to maxLength characters; the caller gets the note back.
public class MyCellarNoteActivity extends AppBaseActivity {
    public int maxLength = 200;
    public TextView charactersLeftView;
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        charactersLeftView = findViewById(R.id.characters_left);
        noteInput = findViewById(R.id.note_input);
        // The listener is attached before the text is set, so setting the starting note already
        // reaches it.
        noteInput.addTextChangedListener(new CellarNoteCharCounter(this));
        noteInput.setText(getIntent().getStringExtra("note"));
        // E.g. a starting note of 150 characters shows 50 left; a missing note has length 0 and
        // shows 200.
        charactersLeftView.setText(String.format(getString(R.string.charactersLeft), maxLength - noteInput.length()));
        findViewById(R.id.save_button).setOnClickListener(v -> {
            // Copying the incoming extras lets the caller tell which wine the note belongs to.
            setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("note", noteInput.getText().toString().trim()));
            finish();
        });
    }
}

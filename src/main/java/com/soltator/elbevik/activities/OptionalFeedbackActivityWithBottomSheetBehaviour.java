/*
 * Shows a text field and a Send button. The click goes to a view click listener, and the typed
 * text stays in the public feedbackInput field for other code to read.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.content.ViewClickListener;
import soltator.web.app.R;

// Asks for optional free text; Send hands it back as OPTIONAL_FEEDBACK_TEXT.
public class OptionalFeedbackActivityWithBottomSheetBehaviour extends AppCompatActivity {
    /**
     * Must be bound before Send is pressed, since the text is read from this field.
     */
    public EditText feedbackInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback);
        feedbackInput = findViewById(R.id.feedback_input);
        findViewById(R.id.send).setOnClickListener(new ViewClickListener(this, 4));
    }
}

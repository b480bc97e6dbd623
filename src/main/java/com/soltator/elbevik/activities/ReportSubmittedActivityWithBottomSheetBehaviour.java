/*
 * Fills the shared message-with-button layout with the report-submitted title and message, then
 * passes the done button's clicks to a ViewClickListener built from this activity and code 6; the
 * activity keeps no other state.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.content.ViewClickListener;
import soltator.web.app.R;

// Thanks the user for a report; Done closes the sheet.
public class ReportSubmittedActivityWithBottomSheetBehaviour extends AppCompatActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_with_button);
        ((TextView) findViewById(R.id.title)).setText(R.string.report_submitted_title);
        ((TextView) findViewById(R.id.text)).setText(R.string.report_submitted_message);
        findViewById(R.id.done).setOnClickListener(new ViewClickListener(this, 6));
    }
}

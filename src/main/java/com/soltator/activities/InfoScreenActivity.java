/*
 * Shows an intent as text: each extra as a "key: value" line, then the data URI. show is static
 * and returns its text view, so subclasses and other activities can render the same listing and
 * then use or overwrite the text.
 */
package com.soltator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// The plain form of a screen that is only started: the data it is handed, one line each.
public class InfoScreenActivity extends AppBaseActivity {
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = show(this);
    }

    public static TextView show(Activity activity) {
        activity.setContentView(R.layout.activity_info);
        TextView textView = activity.findViewById(R.id.text);
        StringBuilder text = new StringBuilder();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null)
            for (String key : extras.keySet())
                text.append(key).append(": ").append(extras.get(key)).append('\n');
        if (activity.getIntent().getData() != null)
            text.append(activity.getIntent().getData());
        textView.setText(text);
        return textView;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}

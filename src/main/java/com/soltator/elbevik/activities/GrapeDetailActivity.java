package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.soltator.activities.InfoScreenActivity;

import app.content.ViewClickListener;

import soltator.web.app.R;

// The detail screen of one grape ("object_id"); its button keeps the grape in the profile.
public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
        Button button = new Button(this);
        button.setText(R.string.done);
        addContentView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        actionButton = button;
        actionButton.setOnClickListener(new ViewClickListener(this, 3));
    }

    public void handleButtonClick(boolean done) {
        saveProfile(done);
    }
}

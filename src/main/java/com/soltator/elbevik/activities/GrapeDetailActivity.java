/*
 * Shows the name of the grape stored under the id that the base class reads from the intent. It
 * lays a done button over the bottom-end corner and sends its clicks to a view click listener.
 * handleButtonClick(boolean) stores the grape through saveProfile.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.content.ViewClickListener;
import app.database.DaoSession;

import soltator.web.app.R;

// The detail screen of one grape ("object_id"): its name; its button keeps the grape in the profile.
public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemId is set in super.onCreate, so this must come after it. An unknown id gives a null
        // grape and an empty name.
        Grape grape = DaoSession.getGrapeDao().load(itemId);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.text)).setText(grape != null ? grape.getName() : null);
        Button button = new Button(this);
        button.setText(R.string.done);
        // -2 is WRAP_CONTENT; addContentView lays the button over the inflated layout instead of
        // inside it.
        addContentView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        // Kept in the base field so that base-class code sees this button.
        actionButton = button;
        actionButton.setOnClickListener(new ViewClickListener(this, 3));
    }

    public void handleButtonClick(boolean done) {
        // Boolean overload of the base's no-argument handleButtonClick, which always passes true.
        saveProfile(done);
    }
}

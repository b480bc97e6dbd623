/*
 * Adds a full-width Delete button at the bottom of whatever InfoScreenActivity has put on screen.
 * Its click goes to an ActionClickListener built with action code 1.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import app.ui.click.ActionClickListener;
import soltator.web.app.R;

// The price a user vintage was bought at; delete asks first.
public class AddPriceActivity extends InfoScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button delete = new Button(this);
        delete.setText(R.string.delete);
        delete.setOnClickListener(new ActionClickListener(this, 1));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; addContentView layers the button over the
        // existing content instead of replacing it.
        addContentView(delete, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }
}

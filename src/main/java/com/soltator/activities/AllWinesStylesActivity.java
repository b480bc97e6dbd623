/*
 * Builds a ViewFlipper holding a progress bar, an empty text view and the list, in that order, so
 * the progress bar shows first. showStyles puts adapter on the list and flips to it, so adapter
 * must be set before it is called.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ViewFlipper;

import adapters.WineStylesAdapter;
import app.listeners.AllWinesStylesInjectedActivity;

// All wine styles the server lists that are stored here, in one list.
public class AllWinesStylesActivity extends AllWinesStylesInjectedActivity {
    public ViewFlipper viewFlipper;
    public WineStylesAdapter adapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFlipper = new ViewFlipper(this);
        viewFlipper.addView(new android.widget.ProgressBar(this));
        viewFlipper.addView(new android.widget.TextView(this));
        viewFlipper.addView(listView = new ListView(this));
        setContentView(viewFlipper);
    }

    public void showStyles() {
        listView.setAdapter(adapter);
        // Index 2 is the list; 0 is the progress bar and 1 the text view.
        viewFlipper.setDisplayedChild(2);
    }
}

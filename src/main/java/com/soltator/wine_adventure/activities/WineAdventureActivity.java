/*
 * Shows one user adventure's progress. onCreate reads the adventure id from the intent, looks up
 * the user's adventure through AdventureManager, writes the id and completed progress into the
 * intro text, and gives the action button a click listener built with this activity. showStep
 * records the current step and shows it counted from one; fadeIn passes a view to
 * AnimationUtils.showView. The view fields are set only in onCreate, so they are null before it
 * runs.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.AnimationUtils;

import app.adventures.AdventureManager;
import app.ui.actions2.ActionClickListener2;

import soltator.web.app.R;

// The adventure "ARG_ADVENTURE_ID": the action starts it and shows its steps.
public class WineAdventureActivity extends BaseActivity {
    public Long adventureId;
    public Integer currentStep;
    public ImageView headerImage;
    public TextView introLayout;
    public TextView progressLayout;
    public View actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        // A missing extra yields 0, which is then looked up like any other id.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        headerImage = findViewById(R.id.header_image);
        introLayout = findViewById(R.id.intro_layout);
        progressLayout = findViewById(R.id.progress_layout);
        actionButton = findViewById(R.id.action_button);
        UserAdventure adventure = AdventureManager.getInstance().getUserAdventure(adventureId);
        // When no user adventure exists for the id, the intro keeps the layout's own text; the
        // button listener is still set below.
        if (adventure != null) {
            // A null completedProgress is passed as 0, so the format always gets two arguments: id
            // 42 with no progress formats with 42 and 0.
            introLayout.setText(getString(R.string.adventure_progress, adventureId,
                    adventure.completedProgress == null ? 0 : adventure.completedProgress));
        }
        actionButton.setOnClickListener(new ActionClickListener2(this, 9));
    }

    public void fadeIn(View view) {
        AnimationUtils.showView(view);
    }

    public void showStep(int step) {
        // step counts from zero: showStep(0) stores 0 and displays 1. currentStep stays null until
        // the first call.
        currentStep = step;
        progressLayout.setText(getString(R.string.adventure_step, step + 1));
    }
}

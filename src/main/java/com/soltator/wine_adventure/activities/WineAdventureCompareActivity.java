/*
 * Shows an adventure that arrives whole in the intent instead of being looked up. onCreate reuses
 * the adventure layout, relabels its action button as a vote button, and fills the intro with the
 * adventure's id and completed progress. The header image and the vote button each get a click
 * listener built with this activity. setVotingEnabled later switches the vote button on or off.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import app.content.ViewClickListener;
import app.ui.actions2.ActionClickListener;

import soltator.web.app.R;

// A preview adventure ("ARG_WINE_USER_ADVENTURE"): the user votes on it, the image opens it.
public class WineAdventureCompareActivity extends BaseActivity {
    public UserAdventure userAdventure;
    public UserAdventure comparison;
    public ImageView imageView;
    public View voteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        // Both fields point to the same deserialized object. The extra must be present, because
        // the lines below dereference userAdventure and its adventure with no null check.
        comparison = userAdventure = (UserAdventure) getIntent().getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        imageView = findViewById(R.id.header_image);
        // voteView is cast to TextView below, so action_button in this layout must be a TextView
        // or a subclass such as Button.
        voteView = findViewById(R.id.action_button);
        ((TextView) voteView).setText(R.string.vote);
        ((TextView) findViewById(R.id.intro_layout)).setText(getString(R.string.adventure_progress, userAdventure.adventure.id,
                userAdventure.completedProgress == null ? 0 : userAdventure.completedProgress));
        imageView.setOnClickListener(new ActionClickListener(this, 13));
        voteView.setOnClickListener(new ViewClickListener(this, 19));
    }

    public void setVotingEnabled(boolean enabled) {
        // A disabled view receives no clicks, so the listener set in onCreate does not fire.
        voteView.setEnabled(enabled);
    }
}

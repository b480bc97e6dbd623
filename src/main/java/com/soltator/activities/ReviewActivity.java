/*
 * Loads the user vintage named by the LOCAL_USER_VINTAGE_ID extra from the local database and
 * prefills the stars and the note from it. Save writes the rating and trimmed note through
 * ReviewStorage and the DAO, then returns RESULT_OK. A zero rating blocks saving and shows a toast
 * prompt. The Facebook button is enabled only if an access token exists when the screen is
 * created.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;

import app.collections.PriceAvailabilityMap;
import app.database.DaoSession;
import app.storage.ReviewStorage;
import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// Rates a scanned wine: stars and a note, stored on the user's vintage.
public class ReviewActivity extends AppBaseActivity {
    /**
     * Static, so every instance shares it and it outlives the activity.
     */
    public static PriceAvailabilityMap<String> priceAvailability;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public RatingBar ratingBar;
    public EditText reviewInput;
    public View facebookButton;
    public Toast ratingPrompt;
    public Animator headerAnimator;
    public AccessToken accessToken;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public File tempImageFile;

    /**
     * An inner class, not static, so each instance is tied to the activity it was created in.
     */
    public class KeyboardCallback {
        public final ReviewActivity activity = ReviewActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        ratingBar = findViewById(R.id.rating_bar);
        reviewInput = findViewById(R.id.review_input);
        facebookButton = findViewById(R.id.facebook_button);
        ratingPrompt = Toast.makeText(this, R.string.rate_this_wine, Toast.LENGTH_SHORT);
        // Fades the toolbar from transparent to opaque; it is built here but not started in this
        // method.
        headerAnimator = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f);
        long localId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        // Id 0 means the extra is missing, so no lookup is made; an id with no row also leaves
        // userVintage null.
        if (localId != 0L) userVintage = DaoSession.getUserVintageDao().load(localId);
        if (userVintage != null) {
            labelScan = userVintage.getLabelScan();
            // The rating is restored only when a local review exists; the note is copied either
            // way.
            if (userVintage.getLocal_review() != null) ratingBar.setRating(userVintage.getLocal_review().getRating());
            reviewInput.setText(userVintage.personal_note);
        }
        findViewById(R.id.save_button).setOnClickListener(v -> save());
        // post queues the runnable on the main thread, so it runs after onCreate has returned.
        toolbar.post(new app.listeners.DispatchRunnable(this, 3));
        accessToken = AccessToken.getCurrentAccessToken();
        facebookButton.setEnabled(accessToken != null);
    }

    public void save() {
        // A rating of zero means the wine is unrated, so the prompt is shown and the screen stays
        // open.
        if (ratingBar.getRating() == 0f) {
            ratingPrompt.show();
            return;
        }
        // With no loaded vintage nothing is stored, but the result is still RESULT_OK.
        if (userVintage != null) {
            ReviewStorage.saveUserReview(userVintage, ratingBar.getRating(), reviewInput.getText().toString().trim());
            // The trimmed note is also put on the entity so the DAO update below stores it.
            userVintage.personal_note = reviewInput.getText().toString().trim();
            DaoSession.getUserVintageDao().update(userVintage);
        }
        setResult(RESULT_OK);
        finish();
    }
}

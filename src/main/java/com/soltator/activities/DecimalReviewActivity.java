/*
 * Runs the review of one vintage through a ReviewActionsViewModel scoped to this activity and a
 * DecimalReviewFragment in the review container. onCreate hands the model the intent's local
 * user-vintage id, vintage id and rating through a BackgroundTask whose run() is called directly.
 * Save makes the fragment submit first, then reads rating and text from the model, stores them on
 * the user's vintage, updates it locally, queues it for upload, and returns the rating and local
 * id to the caller. Several dialog and share callbacks just finish the screen.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ReviewActionsFragment;

import com.soltator.CoreApplication;

import app.callbacks.ActionCallbacks;
import app.content.BackgroundTask;
import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.SaveVintageJob;
import app.listeners.AppBaseActivity;
import app.storage.ReviewStorage;
import app.viewmodels.ReviewActionsViewModel;

import soltator.web.app.R;

// Hosts the review of a vintage; Save stores the rating and note on the user's vintage, sends the note and closes.
public class DecimalReviewActivity extends AppBaseActivity implements ActionCallbacks, ReviewActionsFragment.ReviewActionsCallback {
    public Binding binding;
    public ReviewActionsViewModel viewModel;
    public DecimalReviewFragment fragment;

    public interface ReviewListener {
    }

    public static class Binding {
        public final Button saveButton;

        public Binding(Activity a) {
            saveButton = a.findViewById(R.id.save_button);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_review);
        binding = new Binding(this);
        // The model comes from this activity's ViewModelProvider, so the same instance survives
        // recreation such as rotation.
        viewModel = new ViewModelProvider(this).get(ReviewActionsViewModel.class);
        // The user's wine and what it holds (label, place, price, note), with the rating given on the way here
        new BackgroundTask(viewModel, getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L), null, getIntent().getLongExtra("VINTAGE_ID", 0L),
                getIntent().getSerializableExtra("rating"), Boolean.FALSE, 1).run();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added again, which would put two fragments in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.review_container, fragment = new DecimalReviewFragment()).commit();
        else
            fragment = (DecimalReviewFragment) getSupportFragmentManager().findFragmentById(R.id.review_container);
        binding.saveButton.setOnClickListener(v -> save());
    }

    public void save() {
        // Called before any model value is read, so whatever the fragment submits is seen by the
        // reads below.
        fragment.onSubmitReview();
        UserVintage userVintage = viewModel.userVintage.getValue();
        // With no user vintage loaded but a known vintage, one is found or created by vintage id,
        // so a wine rated for the first time still gets a record to store the review in.
        if (userVintage == null && viewModel.vintage.getValue() != null)
            userVintage = UserVintageCache.findOrCreateForVintageId(viewModel.vintage.getValue().getId());
        // With neither a user vintage nor a vintage, nothing is stored and the result carries a
        // null LOCAL_USER_VINTAGE_ID.
        if (userVintage != null) {
            ReviewStorage.saveUserReview(userVintage, viewModel.rating.getValue(), viewModel.reviewText.getValue());
            // The note field starts empty for a wine without a review: the wine's own note stays then
            if (!TextUtils.isEmpty(viewModel.reviewText.getValue()))
                userVintage.personal_note = viewModel.reviewText.getValue();
            // The update comes after the note is set, so the stored row holds it before the same
            // object is handed to the upload job.
            DaoSession.getUserVintageDao().update(userVintage);
            // The note goes to the server with the user's wine
            CoreApplication.jobQueue.addJobInBackground(new SaveVintageJob(userVintage));
        }
        // All incoming extras are copied into the result first, then rating and
        // LOCAL_USER_VINTAGE_ID replace any values of the same keys.
        setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("rating", viewModel.rating.getValue())
                .putExtra("LOCAL_USER_VINTAGE_ID", userVintage == null ? null : userVintage.getLocal_id()));
        finish();
    }

    public void onFeedDialogDone() {
        finish();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onReviewDismissed() {
        finish();
    }

    @Override
    public void onSkipRequested() {
        finish();
    }

    @Override
    public void onShareDismissed() {
        finish();
    }

    @Override
    public void onSharingCancelled() {
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onPlaceSelected(Long placeId) {
        // unique() gives null when no place has the id, so an unknown id leaves selectedPlace
        // null.
        viewModel.selectedPlace.setValue(DaoSession.getPlaceDao().queryBuilder().where(PlaceDao.Properties.Id.eq(placeId)).unique());
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
    }
}

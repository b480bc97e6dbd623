package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ReviewActionsFragment;

import app.callbacks.ActionCallbacks;
import app.database.DaoSession;
import app.listeners.AppBaseActivity;
import app.storage.ReviewStorage;
import app.viewmodels.ReviewActionsViewModel;

import soltator.web.app.R;

// Hosts the review of a vintage; Save stores the rating and note on the user's vintage and closes.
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
        viewModel = new ViewModelProvider(this).get(ReviewActionsViewModel.class);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        if (vintageId != 0L) viewModel.vintage.setValue(DaoSession.getVintageDao().load(vintageId));
        if (localUserVintageId != 0L) viewModel.userVintage.setValue(DaoSession.getUserVintageDao().load(localUserVintageId));
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.review_container, fragment = new DecimalReviewFragment()).commit();
        else
            fragment = (DecimalReviewFragment) getSupportFragmentManager().findFragmentById(R.id.review_container);
        binding.saveButton.setOnClickListener(v -> save());
    }

    public void save() {
        fragment.onSubmitReview();
        UserVintage userVintage = viewModel.userVintage.getValue();
        if (userVintage != null) {
            ReviewStorage.saveUserReview(userVintage, viewModel.rating.getValue(), viewModel.reviewText.getValue());
            userVintage.personal_note = viewModel.reviewText.getValue();
            DaoSession.getUserVintageDao().update(userVintage);
        }
        setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("rating", viewModel.rating.getValue()));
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
        viewModel.selectedPlace.setValue(DaoSession.getPlaceDao().queryBuilder().where(PlaceDao.Properties.Id.eq(placeId)).unique());
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
    }
}

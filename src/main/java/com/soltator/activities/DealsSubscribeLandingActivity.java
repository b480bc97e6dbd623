/*
 * Shows a deals subscription landing screen with a close toolbar and an email form that
 * LandingHolder runs. The done action, the toolbar's up button and the back key all go through
 * openMainTab. That opens MainActivity on tab 1 and finishes this screen, so the user never simply
 * returns to the previous screen.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.content.LandingHolder;

import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import compat.ActivityTransitions;

import soltator.web.app.R;

public class DealsSubscribeLandingActivity extends BaseActivity {

    public final static int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;

    public LandingHolder subscribeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_subscribe_landing);

        final Window window = getWindow();

        // The status bar is tinted with the smoke color to match the landing layout.
        window.setStatusBarColor(
            ActivityTransitions.ColorCompat.getColor(this, R.color.smoke)
        );

        final Toolbar toolbar = findViewById(
            R.id.toolbar
        );

        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        final View offerIcon = findViewById(R.id.offer_icon);
        final View ding = findViewById(R.id.ding);
        final TextInputLayoutWithEditText userEmail = findViewById(R.id.user_email);
        final View confirmation = findViewById(R.id.confirmation);
        final Button subscribeButton = findViewById(R.id.subscribe_button);

        // The helper gets a label string, the done button text and a click listener that sends the
        // user to the main tab.
        subscribeHelper = new LandingHolder(
            "Offer-landing-page",
            getString(R.string.done),
            view -> openMainTab(),
            this);

        subscribeHelper.setVisibility(View.VISIBLE);
        // Icons are set up first, then the form, which receives the same icon and ding views.
        subscribeHelper.initIcons(offerIcon, ding);
        subscribeHelper.initForm(userEmail, subscribeButton, confirmation, offerIcon, ding);
    }

    /**
     * The show_tab extra of 1 picks which main tab opens; the landing screen finishes after the
     * start call.
     */
    public final void openMainTab() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", 1);
        startActivity(intent);

        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openMainTab();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back follows the same path as the close button instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        openMainTab();
    }
}

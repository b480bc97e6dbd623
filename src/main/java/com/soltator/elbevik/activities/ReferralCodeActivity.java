/*
 * Runs the refer-a-friend screen. A user who fails the application login check is sent to the main
 * activity on tab 1 instead. Otherwise onCreate wires the views and fills the first two promo
 * messages with percentages from feature flags. It then either requests a referral at once, when
 * the account is logged in or an email was stored earlier, or switches to email entry.
 * showEmailEntry and showShareState swap two view groups and toggle emailEntryMode, which
 * onBackPressed reads. createReferral2 hands a usable referral to ReferralShareRunnable and closes
 * the screen on any other outcome; copyReferralLink reads referral.claim_link.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ActionClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import soltator.web.app.R;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.network.ApiManager;

import app.listeners.OffsetChangedListener;

import app.ui.actions2.WineClubActionListener;
import app.ui.actions2.ClickActionDispatcher;

import adapters.ReferralMessagesAdapter;

import clipboard.ClipboardHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.content.FeatureFlags;
import app.content.FeatureKey;

import app.account.AuthorMapper;

import analytics.Analytics;
import analytics.TrackedEvent;

import runnables.ReferralShareRunnable;

public class ReferralCodeActivity extends BaseActivity
{
	public static final int REQUEST_CODE = 0;
	public Referral referral;
	public View progressContainer;
	public Group emailGroup;
	public Group changeEmailGroup;
	public Button actionButton;
	public TextInputLayoutWithEditText referralLinkField;
	public TextInputLayoutWithEditText emailField;
	public TextView couponEmailView;
	/**
	 * True between showEmailEntry and showShareState; onBackPressed uses it to step back inside
	 * the screen.
	 */
	public boolean emailEntryMode;
	public TextView copyLinkButton;

	@Override
	public void onBackPressed()
	{
		// Only a logged-in account in email mode goes back to the share layout; every other case
		// leaves the screen normally.
		if (emailEntryMode && AuthorMapper.isLoggedIn()) {
			showShareState();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral_code);
		// The return skips all view setup, because the activity finishes right after launching the
		// main screen.
		if (!CoreApplication.instance.isLoggedIn()) {
			Intent intent = new Intent();
			intent.setClassName(this, "com.soltator.activities.MainActivity");
			intent.putExtra("show_tab", 1);
			startActivity(intent);
			supportFinishAfterTransition();
			return;
		}
		ImageView image = findViewById(R.id.refer_a_friend_image);

		referralLinkField = findViewById(R.id.referral_link);
		emailField = findViewById(R.id.new_email);
		copyLinkButton = findViewById(R.id.copy_link);
		couponEmailView = findViewById(R.id.coupon_email);
		TextView changeEmailButton = findViewById(R.id.change_email);
		actionButton = findViewById(R.id.action);
		emailGroup = findViewById(R.id.email_group);
		changeEmailGroup = findViewById(R.id.change_email_group);
		progressContainer = findViewById(R.id.progressBarContainer);
		Toolbar toolbar = findViewById(R.id.toolbar);
		AppBarLayout appBarLayout = findViewById(R.id.app_bar);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
			ViewUtils.setActionBarTypeface(this);
		}
		appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(image, 1));

		final RecyclerView messagesRecyclerView = findViewById(R.id.messages_recycler_view);

		String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
		// Entries 0 and 1 are format strings, so the array needs at least two of them and each
		// placeholder must accept a long; a %d given a friend percent of 20 would read 20.
		messages[0] = String.format(messages[0], FeatureFlags.getInstance().getLong(FeatureKey.referral_percent_friend));
		messages[1] = String.format(messages[1], FeatureFlags.getInstance().getLong(FeatureKey.referral_percent_advocate));
		ReferralMessagesAdapter adapter = new ReferralMessagesAdapter(this, messages);
		messagesRecyclerView.setAdapter(adapter);

		referralLinkField.getEditText().setGravity(Gravity.CENTER);
		// A null key listener makes the link field read-only while it still shows the link and
		// takes clicks.
		referralLinkField.getEditText().setKeyListener(null);
		referralLinkField.setOnClickListener(new WineClubActionListener(this, 0));
		copyLinkButton.setOnClickListener(new ActionClickListener(this, 29));
		changeEmailButton.setOnClickListener(new ClickActionDispatcher(this, 3));
		actionButton.setOnClickListener(new app.ui.actions2.ActionClickListener(this, 0));
		emailField.getEditText().addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Clears the error and resets the color when an edit starts, so a validation
				// message disappears as soon as the user types.
				emailField.setError(null);
				emailField.setSmokeColor();
			}

			public void afterTextChanged(Editable s)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});

		// A stored email lets a logged-out account skip email entry; for a logged-in account the
		// value may be null and is passed on unchanged.
		String enteredEmail = preferences.getString("referral entered email", null);
		if (AuthorMapper.isLoggedIn() || !TextUtils.isEmpty(enteredEmail)) {
			createReferral2(enteredEmail);
		} else {
			showEmailEntry();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				supportFinishAfterTransition();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void showEmailEntry()
	{
		// Swaps the two groups the opposite way from showShareState and focuses the email field
		// for typing.
		emailEntryMode = true;

		actionButton.setText(R.string.continue_button);
		emailGroup.setVisibility(View.GONE);
		changeEmailGroup.setVisibility(View.VISIBLE);
		emailField.requestFocus();
	}

	public final void copyReferralLink()
	{
		// referral must be non-null by now, since its claim_link is copied directly.
		ClipboardHelper.copy(this, "shareLink", referral.claim_link, R.string.link_copied);
		// The label stays "link copied" until showShareState resets it.
		copyLinkButton.setText(R.string.link_copied);
		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
				"Band type",
				"Referral program",
				"Action",
				"Link copied");
		CoreApplication.instance.trackEvent(TrackedEvent.REFERRAL_SHARE);
	}

	public final void createReferral2(final String email)
	{
		// The progress overlay stays up until showShareState hides it or the screen closes.
		progressContainer.setVisibility(View.VISIBLE);
		ApiManager.getInstance().getService().createReferral(email).enqueue(new Callback<Referral>()
		{
			@Override
			public void onResponse(Call<Referral> call, Response<Referral> response)
			{
				// Both callbacks return early once the activity is finishing, so a late reply does
				// not act on a closed screen.
				if (isFinishing()) {
					return;
				}
				if (response.isSuccessful()) {
					Referral body = response.body();
					// Success needs a body with both claim_link and short_link_code non-empty; an
					// error status, a null body or an empty link falls through and closes the
					// screen.
					if (body != null && !TextUtils.isEmpty(body.claim_link) && !TextUtils.isEmpty(body.short_link_code)) {
						// runOnUiThread runs the hand-off at once when already on the UI thread
						// and posts it otherwise.
						runOnUiThread(new ReferralShareRunnable(ReferralCodeActivity.this, body, email, 2));
						return;
					}
				}
				supportFinishAfterTransition();
			}

			@Override
			public void onFailure(Call<Referral> call, Throwable t)
			{
				if (isFinishing()) {
					return;
				}
				supportFinishAfterTransition();
			}
		});
	}

	public final void showShareState()
	{
		// Resets the copy label from any earlier copy, hides the progress overlay that
		// createReferral2 showed, and leaves email entry mode.
		copyLinkButton.setText(R.string.copy_link);
		actionButton.setText(R.string.refer_a_friend_share_action);
		emailGroup.setVisibility(View.VISIBLE);
		changeEmailGroup.setVisibility(View.GONE);
		progressContainer.setVisibility(View.GONE);
		emailEntryMode = false;
	}
}

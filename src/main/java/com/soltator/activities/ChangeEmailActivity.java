/*
 * Lets the user change the account email. The field starts from the email extra, and the done
 * action checks the text, stores it under prefs_email and queues SendSettingsWorker to send the
 * settings. The screen stays open with a progress bar until a SettingsSyncEvent arrives; that
 * handler copies prefs_email into user_name and closes the screen with a slide-out animation.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import androidx.appcompat.app.AlertDialog;

import workdata.JobStatusIndex;

import events.SettingsSyncEvent;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import text.StringUtils;

import app.listeners.DismissDialogListener;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

import app.prefs.UserPrefs;

public class ChangeEmailActivity extends BaseFragmentActivity {

	public EditText emailField;
	public ProgressBar progressBar;
	public MenuItem doneMenuItem;

	/**
	 * Because the transition is overridden right after finish, every exit, including the one in
	 * the sync handler, gets the same slide.
	 */
	@Override
	public void finish() {
		super.finish();

		// override the transition animations
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserPrefs.getInstance().trackScreen("ChangeEmailActivity");
		setContentView(R.layout.activity_change_email);
		// The keyboard is shown as soon as the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		emailField = (EditText) findViewById(R.id.edtUserEmail);

		Intent intent = getIntent();
		String startString = intent.getStringExtra("email");
		// A missing or empty extra leaves the field blank; otherwise the cursor is placed after
		// the prefilled text.
		if (!TextUtils.isEmpty(startString)) {
			emailField.setText(startString);
			emailField.setSelection(startString.length());
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeButtonEnabled(true);

		// manage typeface
		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done, menu);
		doneMenuItem = menu.findItem(R.id.action_done);
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SettingsSyncEvent event) {
		SharedPreferences prefs = CoreApplication.instance.getPreferences();
		prefs.edit().putString("user_name", CoreApplication.instance.getPreferences().getString("prefs_email", null))
				.apply();
		progressBar.setVisibility(View.GONE);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_done: {
			boolean errors = false;
			String errorMsg = "";

			String emailEntered = StringUtils.getText(emailField);
			// A blank entry such as three spaces passes isEmpty but fails the trim check; an entry
			// like name@ passes both checks but fails the EMAIL_ADDRESS pattern.
			if (TextUtils.isEmpty(emailEntered) || emailEntered.trim().length() == 0) {
				errors = true;
				errorMsg = getString(R.string.you_must_specify_a_address);
			} else if (!Patterns.EMAIL_ADDRESS.matcher(emailEntered).matches()) {
				errors = true;
				errorMsg = getString(R.string.please_enter_a_valid_email);
			}
			// On error the alert shows the message for the first failing check, and nothing is
			// stored or queued.
			if (errors) {

				// as error found show an alert which will clear out the errors
				AlertDialog.Builder builder = new AlertDialog.Builder(ChangeEmailActivity.this);
				String title = getString(R.string.app_name);
				builder.setTitle(title);
				builder.setMessage(errorMsg);
				builder.setPositiveButton(getString(R.string.dialog_ok), new DismissDialogListener(ChangeEmailActivity.this));
				builder.create().show();

				return true;
			}

			String tempEmail = StringUtils.getText(emailField);
			// set that value to name and email field
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(ChangeEmailActivity.this, getString(R.string.updating_email), Toast.LENGTH_SHORT).show();

			SharedPreferences settingsPrefs = CoreApplication.instance.getPreferences();
			// The new address is stored locally before any reply from the worker; the
			// SettingsSyncEvent handler reads it back later.
			settingsPrefs.edit().putString("prefs_email", tempEmail)
					.apply();
			// Under WorkManager's REPLACE policy, any unfinished work already queued under that
			// name is replaced by this request.
			ConnectedWorker.enqueue("queue_settings", JobStatusIndex.fromMap(new HashMap<>()),
					SendSettingsWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void handleFacebookUser(JSONObject settings, boolean canceled) {
	}
}

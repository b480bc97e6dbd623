/*
 * Queues a LabelScanJob for the URI this activity was launched with, then finishes at once without
 * showing anything.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.jobs.LabelScanJob;

import com.soltator.CoreApplication;

public class CameraBackdoorActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoreApplication.analyticsTracker.addJobInBackground(new LabelScanJob(getIntent().getData()));
		finish();
	}
}

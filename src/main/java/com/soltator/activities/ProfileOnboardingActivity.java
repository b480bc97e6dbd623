/*
 * Shows a ViewPager whose adapter is chosen by the profile type in the intent, then moves to the
 * page index in the intent, which defaults to the first page.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.content.ProfileOnboarding.ProfileType;
import app.listeners.AppBaseActivity;
import app.profile.ProfileOnboardingPagerAdapter;

import soltator.web.app.R;

// The profile's onboarding cards ("onboarding type"), opened at the tapped one ("initial page").
public class ProfileOnboardingActivity extends AppBaseActivity {
    public static final int ONBOARDING_REQUEST = 4123;
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        // The pager gets a fixed view id before its fragment-backed adapter is set.
        pager.setId(R.id.pager);
        setContentView(pager);
        pager.setAdapter(new ProfileOnboardingPagerAdapter(getSupportFragmentManager(), (ProfileType) getIntent().getSerializableExtra("onboarding type")));
        // This runs after setAdapter, because before that the pager has no pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra("initial page", 0));
    }
}

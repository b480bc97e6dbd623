/*
 * Picks one fragment for the banner in the "takeover_banner" extra, hands it the whole extras
 * bundle and adds it to the container once.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.models.TakeoverBanner;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// Hosts the banner's screen: a band promotion, a survey when it asks a question, else the deals sign-up.
public class TakeoverActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeover);
        // On recreation the fragment manager restores the fragment already added, so adding
        // another would stack two.
        if (savedInstanceState != null)
            return;
        TakeoverBanner banner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        // No banner at all also gets the band promotion, and band is checked before question.
        Fragment fragment = banner == null || banner.band != null ? new BandPromoFragment()
                : banner.question != null ? new SurveyFragment() : new DealSubscribeFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.takeover_container, fragment).commit();
    }
}

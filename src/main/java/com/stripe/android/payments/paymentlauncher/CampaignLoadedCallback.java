package com.stripe.android.payments.paymentlauncher;

import androidx.preference.Preference;

import app.paging.NetworkState;
import app.profile.MentionSuggestionsAdapter;
import app.viewmodels.CmsContentViewModel;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.core.TokenProvider;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.settings.SettingsBaseFragment;

import location.CountryProvider;

/**
 * The app's own callbacks: the step chosen by type runs against target, the captured object.
 */
public class CampaignLoadedCallback implements Preference.OnPreferenceClickListener, MentionSuggestionsAdapter.MentionListener, OnSuccessListener<Object> {
    // Type 10 holds the review screen here, which ClickDispatcher reads back.
    public final Object target;

    public final int type;

    public CampaignLoadedCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    // The merchandizing repository's answer: the campaign, or null when it could not be loaded.
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        if (type == 15) {
            CmsContentViewModel viewModel = (CmsContentViewModel) target;
            viewModel.campaign = campaign;
            viewModel.campaignLive.postValue(campaign);
            viewModel.configState.postValue(campaign != null ? NetworkState.SUCCESSFUL : NetworkState.FAILED);
        }
    }

    @Override
    public final void onSuccess(Object token) {
        if (type == 5) {
            ((TokenProvider.GetTokenCompletionListener) target).onSuccess((String) token);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (type == 13) {
            ((SettingsBaseFragment) target).openUrl("https://www.company.example/ranking?country=" + CountryProvider.getCountryCode());
        }
        return true;
    }
}

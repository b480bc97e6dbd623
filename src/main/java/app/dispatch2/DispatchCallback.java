package app.dispatch2;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.viewmodels.CmsContentViewModel;

// A campaign loaded by its own name rather than the configured one; it lands like the configured one.
public final class DispatchCallback extends com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback {
    public DispatchCallback(CmsContentViewModel viewModel, int type) {
        super(viewModel, type);
    }

    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        new com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback(target, 15).onCampaignLoaded(campaign);
    }
}

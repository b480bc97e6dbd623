/*
 * Carries a loaded campaign and its callback so the handoff can be posted to a handler and run
 * later, for example on the main thread; run passes only the campaign to the callback.
 */
package app.callbacks;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.campaigns.MerchCampaignLoader;

public final class CallbackRunnable implements Runnable {
    public final MerchCampaignLoader.CampaignCallback callback;
    public final MerchandizingCampaign campaign;
    public final int kind;

    public CallbackRunnable(MerchCampaignLoader.CampaignCallback callback, MerchandizingCampaign campaign, int kind) {
        this.callback = callback;
        this.campaign = campaign;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onCampaignLoaded(campaign);
    }
}

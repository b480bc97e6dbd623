/*
 * A lazily created singleton that fetches one merchandizing campaign asynchronously through the
 * shared API client. It reports the result to a callback in every case.
 */
package app.merchandizing;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Loads merchandizing campaigns: a configured one for the user's country and language, or one named by its category and group.
public class MerchandizingRepository {
    /**
     * Package-visible and created on the first getInstance call; the synchronized getter keeps two
     * threads from creating separate instances.
     */
    static MerchandizingRepository instance;

    public static synchronized MerchandizingRepository getInstance() {
        if (instance == null) {
            instance = new MerchandizingRepository();
        }
        return instance;
    }

    // The callback hears the campaign, or null when it could not be loaded.
    public void loadCampaign(String first, String second, MerchandizingConfig config, boolean forLocale,
                             com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback callback) {
        // forLocale decides which query slots receive first and second. For example,
        // loadCampaign(a, b, cfg, true, cb) sends (cfg.campaignId, a, b, null, null), while false
        // sends (cfg.campaignId, null, null, a, b).
        ApiManager.getClient().getInterface().getMerchandizingCampaign(config.campaignId, forLocale ? first : null, forLocale ? second : null,
                forLocale ? null : first, forLocale ? null : second).enqueue(new Callback<MerchandizingCampaign>() {
            @Override
            public void onResponse(Call<MerchandizingCampaign> call, Response<MerchandizingCampaign> response) {
                // An unsuccessful HTTP status and a missing body both become null, so the callback
                // cannot tell either apart from a network failure.
                MerchandizingCampaign campaign = response.isSuccessful() ? response.body() : null;
                // A campaign whose JSON carried no config gets the caller's config. Since config
                // was already dereferenced for its id, every non-null campaign reaches the
                // callback with a config set.
                if (campaign != null && campaign.config == null) {
                    campaign.config = config;
                }
                callback.onCampaignLoaded(campaign);
            }

            @Override
            public void onFailure(Call<MerchandizingCampaign> call, Throwable t) {
                callback.onCampaignLoaded(null);
            }
        });
    }
}

package app.elbevik;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.function.ToIntFunction;

// Orders campaigns by the feed index they are configured for; unplaced ones go last.
public final class CampaignIndexFunction implements ToIntFunction<Object> {
    public static final CampaignIndexFunction INSTANCE = new CampaignIndexFunction();

    @Override
    public int applyAsInt(Object value) {
        MerchandizingCampaign campaign = (MerchandizingCampaign) value;
        if (campaign.config == null || campaign.config.location == null || campaign.config.location.index == null) {
            return Integer.MAX_VALUE;
        }
        return campaign.config.location.index;
    }
}

/*
 * Holds a callback type that receives a merchandizing campaign.
 */
package merchandizing;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class MerchandizingSection {

    public interface Handler {
        void onCampaign(MerchandizingCampaign campaign);
    }
}

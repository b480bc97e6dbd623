/*
 * Maps a CMS article's fields onto a merchandizing campaign. toCampaign builds a new campaign of
 * type ARTICLE, and mergeInto overwrites the content fields of an existing one. isValid reports
 * whether the id and headline are present.
 */
package app.cms;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * A CMS article as the backend returns it: it becomes, or refreshes, a merchandizing campaign.
 */
public class FullContent {
    public Long id;
    public String headline;
    public String pitch;
    public String action_button;
    public String deeplink;
    public MerchandizingCampaign.Image image;

    public boolean isValid() {
        return id != null && headline != null;
    }

    /**
     * Copies every field, nulls included, so a value missing from the article clears the
     * campaign's value.
     */
    public void mergeInto(MerchandizingCampaign campaign) {
        campaign.cmsContentId = id;
        campaign.headline = headline;
        campaign.pitch = pitch;
        campaign.actionButton = action_button;
        campaign.deeplink = deeplink;
        campaign.image = image;
    }

    /**
     * The type is set before merging because mergeInto never writes the type.
     */
    public MerchandizingCampaign toCampaign() {
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.type = MerchandizingCampaign.Type.ARTICLE;
        mergeInto(campaign);
        return campaign;
    }
}

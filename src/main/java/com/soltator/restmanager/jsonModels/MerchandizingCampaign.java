/*
 * Serializable campaign model holding a Type, a MerchandizingConfig and text fields.
 * loadedMixedCase and loadedVintages are transient, so Java serialization drops them and Gson
 * skips them by default.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.models.Image;
import java.io.Serializable;
import java.util.ArrayList;

public class MerchandizingCampaign implements Serializable {
    public Type type;
    public MerchandizingConfig config;
    public Long cmsContentId;
    public String headline;
    public String pitch;
    public String actionButton;
    public String deeplink;
    public String exploreQuery;
    public String caseParameters;
    public String cardBackgroundImage;
    public String cardForegroundImage;
    /**
     * Refers to the nested Image below, which shadows the imported Image inside this class.
     */
    public Image image;
    public transient MixedCase loadedMixedCase;
    public transient ArrayList loadedVintages;

    public Type getType() {
        return type;
    }

    public enum Type {
        EXPLORE_BAND, ARTICLE, CASE, BAZOOKA, VINTAGES_LIST_BAND
    }

    public static class Image implements Serializable {
        public String mobile;
    }
}

/*
 * Serializable campaign settings: a final campaignId set only by the constructor, plus a nested
 * Location giving a Section and an optional Integer index.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.Location;
import java.io.Serializable;

public class MerchandizingConfig implements Serializable {
    public final String campaignId;
    /**
     * Means the nested Location below, which shadows the imported Location here.
     */
    public Location location;

    public MerchandizingConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    public enum Section {
        TOP, ABOVE_SUPERCARDS, IN_SUPERCARDS, BELOW_SUPERCARDS
    }

    public static class Location implements Serializable {
        public Section section;
        public Integer index;

        public Section getSection() {
            return section;
        }
    }
}

/*
 * Immutable pairing of a FlavorKeyword with a FlavorGroup; both references are final and set only
 * by the constructor, which does no null check.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

public class FlavorKeywordAndGroup {
    public final FlavorKeyword flavorKeyword;
    public final FlavorGroup group;

    public FlavorKeywordAndGroup(FlavorKeyword flavorKeyword, FlavorGroup group) {
        this.flavorKeyword = flavorKeyword;
        this.group = group;
    }
}

package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.restmanager.vivinomodels.VintageBackend;

// A vintage's place in a top list, stored as the list's ranking
public class TopListItem extends VintageTopListRanking {
    public VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }

    public Long getTopListId() {
        return topListId;
    }

    public void setTopListId(Long topListId) {
        this.topListId = topListId;
    }
}

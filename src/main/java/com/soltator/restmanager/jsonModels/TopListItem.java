package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class TopListItem {
    public VintageBackend vintage;
    public Long top_list_id;

    public VintageBackend getVintage() {
        return vintage;
    }

    public Long getTopListId() {
        return top_list_id;
    }

    public void setTopListId(Long topListId) {
        this.top_list_id = topListId;
    }
}

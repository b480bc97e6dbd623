package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class PurchaseItem {
    public Integer bottleCount;
    public VintageBackend vintage;
}

package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;

public class WineImageBackend extends WineImage {
    public ImageVariations variations;

    // The large bottle shot, when the image has variations
    public android.net.Uri getBottle_large() {
        return variations == null ? null : variations.large;
    }
}

package com.soltator.views;

public class StructureGraphMultiSlider {

    // The slider runs 0-100; the structure scale is 1-5 in whole steps.
    public static float normalizeValue(int value) {
        return 1f + Math.round(value / 25f);
    }
}

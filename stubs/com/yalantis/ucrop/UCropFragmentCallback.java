package com.yalantis.ucrop;

/**
 * Stand-in for uCrop's fragment callback, which the hosting activity implements.
 */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}

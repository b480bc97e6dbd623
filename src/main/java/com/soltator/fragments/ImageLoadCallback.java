/*
 * Forwards the end of an image load to a retake callback, calling onImageLoaded on success and on
 * error alike.
 */
package com.soltator.fragments;

import images.ImageCallback;

public class ImageLoadCallback implements ImageCallback {
    public final ScanningFragmentForRetake.RetakeImageCallback callback;

    /**
     * The fragment argument is ignored; only the callback is kept.
     */
    public ImageLoadCallback(ScanningFragmentForRetake scanningFragmentForRetake, ScanningFragmentForRetake.RetakeImageCallback retakeImageCallback) {
        this.callback = retakeImageCallback;
    }

    @Override
    public void onError(Exception exc) {
        this.callback.onImageLoaded();
    }

    @Override
    public void onSuccess() {
        this.callback.onImageLoaded();
    }
}

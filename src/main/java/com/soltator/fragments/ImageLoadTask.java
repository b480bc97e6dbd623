/*
 * When run, loads a file into the retake fragment's preview image by asking the image loader for a
 * 480x640 center-cropped request with no fade. If the loader fails, the file is decoded directly
 * at the same size and shown instead. In both cases the retake callback's onImageLoaded runs
 * afterwards, so a caller can wait for it whatever the outcome.
 */
package com.soltator.fragments;

import images.ImageCallback;
import images.ImageRequest;
import images.ImageLoader;

import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

public class ImageLoadTask implements Runnable {
    public final ScanningFragmentForRetake fragment;
    public final File file;
    public final ScanningFragmentForRetake.RetakeImageCallback callback;

    public ImageLoadTask(ScanningFragmentForRetake scanningFragmentForRetake, File file, ScanningFragmentForRetake.RetakeImageCallback retakeImageCallback) {
        this.fragment = scanningFragmentForRetake;
        this.file = file;
        this.callback = retakeImageCallback;
    }

    @Override
    public void run() {
        ImageRequest request = ImageLoader.getInstance().load(this.file);
        request.noFade = true;
        request.data.resize(480, 640);
        request.centerCrop();
        request.setPolicy(1);
        request.into(this.fragment.previewImage, new ImageCallback() {
            @Override
            public void onError(Exception exc) {
                // Fall back to decoding the file directly
                ImageLoadTask.this.fragment.previewImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(ImageLoadTask.this.file, 480, 640));
                // Called after the fallback bitmap is set, so the preview is already filled when
                // the callback fires.
                ImageLoadTask.this.callback.onImageLoaded();
            }

            @Override
            public void onSuccess() {
                ImageLoadTask.this.callback.onImageLoaded();
            }
        });
    }
}

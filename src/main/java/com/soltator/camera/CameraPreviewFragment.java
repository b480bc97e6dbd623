/*
 * Declares the callback a host activity implements to receive captured photos or picked gallery
 * paths.
 */
package com.soltator.camera;

import java.io.File;

public class CameraPreviewFragment extends CameraFragment {

    public interface PhotoCapturedCallback {
        void onPhotoCaptured(File file);

        void onGalleryImagePicked(String path);
    }
}

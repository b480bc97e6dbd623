/*
 * Shows the newly taken retake photo with buttons to use it or to retake it. The activity must
 * implement RetakeImageCallback, which supplies the photo file, camera control and submission. The
 * photo is loaded by an ImageLoadTask posted to the view's queue, so the task runs only after the
 * view is attached.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.listeners2.RetakeClickListener;
import soltator.web.app.R;

// The new photo of a label being retaken: use it, or go back to the camera.
public class ScanningFragmentForRetake extends Fragment {
    public ImageView previewImage;

    public interface RetakeImageCallback {
        File getPhotoFile();

        void pauseCamera();

        void showCameraFragment();

        void submitRetake();

        // Once the photo shows, the camera behind it can rest.
        default void onImageLoaded() {
            pauseCamera();
        }
    }

    /**
     * The hosting activity must implement RetakeImageCallback, or the cast throws
     * ClassCastException.
     */
    public static void onRetakeClicked(ScanningFragmentForRetake fragment) {
        ((RetakeImageCallback) fragment.requireActivity()).showCameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning_retake, container, false);
        // The cast is done once, when the view is created, and the use button's lambda captures
        // it.
        RetakeImageCallback callback = (RetakeImageCallback) requireActivity();
        previewImage = view.findViewById(R.id.preview_image);
        view.findViewById(R.id.retake).setOnClickListener(new RetakeClickListener(this));
        view.findViewById(R.id.use).setOnClickListener(v -> callback.submitRetake());
        File photo = callback.getPhotoFile();
        // With no photo file the preview stays empty, but both buttons are still wired.
        if (photo != null) {
            view.post(new ImageLoadTask(this, photo, callback));
        }
        return view;
    }
}

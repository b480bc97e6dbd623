package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.camera.CameraFragment;
import com.soltator.camera.CameraPreviewFragment;

import java.io.File;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// The wine-list camera: the photo taken is scanned as a wine list, in the mode it was opened with.
public class CaptureCameraActivity extends AppBaseActivity implements CameraPreviewFragment.PhotoCapturedCallback {
    public analytics.Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Object component = generatedComponent();
        if (component instanceof app.listeners.CaptureCameraCallback) ((app.listeners.CaptureCameraCallback) component).onCameraCaptured(this);
        if (savedInstanceState == null) {
            CameraFragment camera = new CameraFragment();
            Bundle args = new Bundle();
            args.putBoolean("wine_list", true);
            camera.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, camera).commit();
        }
    }

    @Override
    public void onPhotoCaptured(File file) {
        startActivity(new Intent(this, ScanningWineListImageActivity.class).putExtras(getIntent()).putExtra("high_res_image", file));
        finish();
    }

    @Override
    public void onGalleryImagePicked(String path) {
        onPhotoCaptured(new File(path));
    }
}

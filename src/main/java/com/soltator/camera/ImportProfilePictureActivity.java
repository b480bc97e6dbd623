package com.soltator.camera;

import android.content.Intent;

import com.soltator.activities.CropPhotoActivity;

import java.io.File;

// The profile picture from the device's pictures, cropped before it is used.
public class ImportProfilePictureActivity extends ImportPictureActivity {

    @Override
    public void onPicture(File file) {
        startActivity(new Intent(this, CropPhotoActivity.class).putExtra("given_image_path", file.getPath()).putExtra("gallery_image", true));
    }
}

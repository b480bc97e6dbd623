/*
 * Hosts a uCrop crop fragment for an image named in the launch extras, then sends the cropped
 * result onward. onCreate builds a CropRequest from an input URI and a fixed cache output file,
 * adds aspect ratio and compression options, and puts a UCropFragment into the container. Tapping
 * "use" calls cropAndSaveImage, and the fragment reports back through loadingProgress and
 * onCropFinish. A successful crop either goes straight back to a settings caller or opens
 * PostUserStoryActivity. That screen's result, handled in onActivityResult, either restarts
 * cropping or finishes with RESULT_OK.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.content.MerchantSearchSource;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.views.AnimationUtils;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import imagecrop.CropRequest;

import java.io.File;

public class CropPhotoActivity extends BaseActivity implements UCropFragmentCallback {

    /**
     * finishWithoutCrop reports this value when the extras give no usable image.
     */
    public final static int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;
    private static final String TAG = "CropPhotoActivity";
    /**
     * Assigned in onCreate before the "use" listener can fire, since that listener calls
     * cropAndSaveImage on it.
     */
    public UCropFragment cropFragment;

    /**
     * True only when the extras flag a gallery image; the path is then parsed as a URI string and
     * the retake button is hidden.
     */
    public boolean isGalleryImage;

    public View progressBarContainer;

    /**
     * The crop fragment calls this while it works, so the overlay covers the screen during
     * cropping.
     */
    @Override
    public void loadingProgress(boolean showLoader) {
        if (showLoader) {
            AnimationUtils.showView(progressBarContainer);
        } else {
            AnimationUtils.hideView(progressBarContainer);
        }
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        switch (result.mResultCode) {
            case RESULT_OK: {
                final Uri croppedImageUri = result.mResultData.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                if (croppedImageUri != null) {
                    // Callers from the settings screen get the cropped URI back as result data;
                    // every other caller goes on to the story posting screen.
                    if (MerchantSearchSource.SETTINGS.equals(getIntent().getSerializableExtra("FROM_SCREEN"))) {
                        Intent returnIntent = new Intent();
                        returnIntent.setData(croppedImageUri);
                        setResult(Activity.RESULT_OK, returnIntent);

                        supportFinishAfterTransition();
                    } else {
                        final Intent postStory = new Intent(CropPhotoActivity.this, PostUserStoryActivity.class);
                        postStory.setData(croppedImageUri);
                        startActivityForResult(postStory, 8476);
                        // The blur stays on this screen while the posting screen is on top of it.
                        blurBackground(50);
                    }
                } else {
                    CoreApplication.showToast(R.string.error);
                }
                break;
            }
            // uCrop error result code
            case 96:
                // The fragment returns the failure as a serialized Throwable in the result data.
                final Throwable cropError = (Throwable) result.mResultData.getSerializableExtra("com.yalantis.ucrop.Error");

                if (cropError != null) {
                    Log.e(TAG, "handleCropError: ", cropError);
                    CoreApplication.showToastText(cropError.getMessage());
                } else {
                    CoreApplication.showToast(R.string.error);
                }
                break;
        }
    }

    public final void finishWithoutCrop() {
        setResult(DEFAULT_RESULT_CODE);
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled posting screen makes recreate() run onCreate again from the same intent
        // extras, so the user can crop again. Result codes other than OK and CANCELED change
        // nothing here.
        if (resultCode == RESULT_CANCELED) {
            recreate();
        } else if (resultCode == Activity.RESULT_OK) {
            // The caller gets RESULT_OK with no data, because the image was handed to the posting
            // screen.
            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        setContentView(R.layout.activity_crop_photo);

        // Cropping starts only on this tap; the result arrives later in onCropFinish.
        findViewById(R.id.use).setOnClickListener(view -> cropFragment.cropAndSaveImage());

        final View retakeButton = findViewById(R.id.retake);
        // Retake closes this screen and opens a new capture screen instead of returning to the old
        // one.
        retakeButton.setOnClickListener(view -> {
            supportFinishAfterTransition();
            startActivity(new Intent(CropPhotoActivity.this, PictureActivity.class));
        });

        progressBarContainer = findViewById(R.id.progressBarContainer);

        final Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        File image = null;
        Uri inputUri;

        String givenImagePath;
        // Without extras or without the path key there is nothing to crop, so the activity
        // finishes with RESULT_CANCELED.
        if (extras != null && extras.containsKey("given_image_path")) {
            givenImagePath = extras.getString("given_image_path");

            if (extras.containsKey("gallery_image") && extras.getBoolean("gallery_image")) {
                isGalleryImage = true;
                retakeButton.setVisibility(View.INVISIBLE);
            } else {
                // Non-gallery paths become a File, and the string is cleared so that only the File
                // branch below builds the URI. A null path leaves both null, which ends in
                // finishWithoutCrop.
                image = givenImagePath != null ? new File(givenImagePath) : null;

                givenImagePath = null;
            }
        } else {
            finishWithoutCrop();
            return;
        }

        if (image != null) {
            inputUri = Uri.fromFile(image);
        } else if (givenImagePath != null) {
            inputUri = Uri.parse(givenImagePath);
        } else {
            finishWithoutCrop();
            return;
        }

        // Each crop writes to this same cache file and overwrites the previous output.
        final Uri uri = Uri.fromFile(new File(getCacheDir(), "feed_cropped_image.jpg"));

        final CropRequest uCrop = new CropRequest(inputUri, uri);
        final File finalImage = image;
        // Cancel deletes the source file only for non-gallery images; for gallery images
        // finalImage is null and the file is left alone.
        findViewById(R.id.cancel).setOnClickListener(view -> {
            if (finalImage != null) {
                if (finalImage.exists()) {
                    finalImage.delete();
                }
            }

            supportFinishAfterTransition();
        });

        // Both ratios default to 1, so a caller that passes neither gets a square crop.
        final float aspectX = getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1);
        final float aspectY = getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1);

        uCrop.options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectX);
        uCrop.options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectY);
        final Bundle options = new Bundle();
        options.putInt("com.yalantis.ucrop.MaxBitmapSize", 1000);
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
        options.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", getColor(R.color.ruby));

        // The options are merged into the intent extras and then read back, so the fragment
        // arguments are the intent's whole extras bundle.
        uCrop.options.putAll(options);
        uCrop.intent.setClass(this, UCropActivity.class);
        uCrop.intent.putExtras(uCrop.options);
        uCrop.options = uCrop.intent.getExtras();
        final UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop.options);
        cropFragment = fragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, cropFragment, "UCropFragment");
        // Allowing state loss lets the commit go through even when it runs after the state has
        // been saved, for example after recreate().
        transaction.commitAllowingStateLoss();
    }
}

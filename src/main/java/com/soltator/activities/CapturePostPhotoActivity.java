/*
 * Lets the user get a photo from either the camera tab or the gallery tab of a pager, sends it
 * through CropPhotoActivity and returns the cropped image's URI to the caller as the result. Both
 * sources start the crop with request code 8476 and pass on the caller's aspect ratio and
 * FROM_SCREEN extras, and onActivityResult closes the screen once the crop succeeds. Missing
 * storage and camera permissions are requested together in onCreate, and a storage grant reloads
 * the gallery tab. An intent whose data carries a user_story_image_url query parameter, at
 * creation or through onNewIntent, starts a background thread for that URL.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import soltator.web.app.R;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.views.ViewUtils;

import app.dispatch.DispatchRunnable;

import app.profile.CapturePagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CapturePostPhotoActivity extends BaseActivity
        implements CameraPreviewFragment.PhotoCapturedCallback, MediaStoreFragment.GalleryImageCallback {

    public static final int NO_VALUE = 0;
    /**
     * Set in onCreate and kept so the permission result can reach the gallery fragment it holds.
     */
    public CapturePagerAdapter pagerAdapter;

    /**
     * called when a new photo is captured in CameraPreviewFragment
     */
    @Override
    public void onPhotoCaptured(File f) {
        // start cropping
        Intent intent = new Intent(this, CropPhotoActivity.class);
        copyCropAspectRatio(intent);
        // FROM_SCREEN is passed through unchanged; it is null when the caller sent none.
        intent.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"));
        intent.putExtra("given_image_path", f.getPath());
        // 8476 is the request code that onActivityResult matches.
        startActivityForResult(intent, 8476);
    }

    /**
     * called when the user selects a photo from gallery in MediaStoreFragment
     */
    @Override
    public void onGalleryImagePicked(String path) {
        // start cropping
        Intent intent = new Intent(this, CropPhotoActivity.class);
        copyCropAspectRatio(intent);
        intent.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"));
        intent.putExtra("given_image_path", path);
        // Only the gallery path sets gallery_image; the camera path leaves it out.
        intent.putExtra("gallery_image", true);
        startActivityForResult(intent, 8476);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop closes the screen, and a canceled crop leaves the user here to
        // pick again. Without a data URI the screen still closes but sets no result, so the caller
        // sees the default canceled result.
        if (requestCode == 8476 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Intent result = new Intent();
                result.setData(data.getData());
                setResult(Activity.RESULT_OK, result);
            }
            supportFinishAfterTransition();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handled before the layout is set, so a story image link starts its dispatch even before
        // the tabs exist.
        handleStoryImageIntent(getIntent());

        setContentView(R.layout.activity_capture_post_photo);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        ViewUtils.setActionBarTypeface(this, toolbar);

        pagerAdapter = new CapturePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab count and titles from the pager's adapter.
        tabLayout.setupWithViewPager(pager);

        final TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (actionBar != null) {
                    // When tab.getPosition() is 0 the tab strip is visible and the window is laid out
                    // normally. Any other value removes the tab strip and lets the window extend
                    // under the system bars. FLAG_FULLSCREEN is cleared in both cases.
                    if (tab.getPosition() == 0) {
                        actionBar.show();
                        tabLayout.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    } else {
                        actionBar.hide();
                        tabLayout.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                    // The layout request and the delayed transition make showing or hiding the tab
                    // strip animate within its parent.
                    tabLayout.requestLayout();
                    TransitionManager.beginDelayedTransition((ViewGroup) tabLayout.getParent(), null);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(listener);

        // Only missing permissions are collected, and no request is made when both are already
        // granted; otherwise one request with code 1 covers both.
        List<String> permissionsToRequest = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }

        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]),
                    1);
        }
    }

    /**
     * Runs when this activity is reused for a new intent. The story link gets the same handling as
     * in onCreate, but getIntent() still returns the first intent, so the crop extras keep their
     * first values.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleStoryImageIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results are read by index, since grantResults[i] belongs to permissions[i]; a granted
     * storage permission reloads images in the gallery fragment if the adapter has already created
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(
                            permissions[i]) && ContextCompat.checkSelfPermission(this,
                            permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                        MediaStoreFragment msf = pagerAdapter.mediaStoreFragment;
                        if (msf != null) {
                            msf.loadImages();
                        }
                    } else if (Manifest.permission.CAMERA.equals(
                            permissions[i]) && ContextCompat.checkSelfPermission(this,
                            permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                        Objects.requireNonNull(pagerAdapter);
                    }
                }
            }
        }
    }

    /**
     * Copies CROP_ASPECT_RATIO_X and CROP_ASPECT_RATIO_Y from the starting intent and uses 1 for
     * either one that is missing; a caller that sends only X=4 gets a 4:1 crop, and a caller that
     * sends neither gets a square crop.
     */
    public final void copyCropAspectRatio(Intent intent) {
        intent.putExtra("CROP_ASPECT_RATIO_X",
                getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1f));
        intent.putExtra("CROP_ASPECT_RATIO_Y",
                getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1f));
    }

    /**
     * Reads the user_story_image_url query parameter from the intent's data URI and hands the
     * parsed URI to a DispatchRunnable on a new thread, with 3 as its last argument. A null intent
     * or null data does nothing, and any exception while reading or parsing is swallowed, so no
     * dispatch happens then.
     */
    public final void handleStoryImageIntent(Intent intent) {
        if (intent != null) {
            Uri uriStoryImageUrl = intent.getData();
            if (uriStoryImageUrl != null) {
                try {
                    String userStoryImageUrl = uriStoryImageUrl.getQueryParameter("user_story_image_url");
                    Uri resultUri = Uri.parse(userStoryImageUrl);
                    if (resultUri != null) {
                        Thread _thread = new Thread(
                                new DispatchRunnable(this, resultUri, 3));
                        _thread.start();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}

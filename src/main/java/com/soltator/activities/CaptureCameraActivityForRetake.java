/*
 * Lets the user retake the label photo for an existing wine entry, found through the label scan
 * whose local id arrives in the intent; the screen closes at once if that scan or its user vintage
 * is missing. A camera fragment and a scanning fragment share the screen. A ScanResultEvent stores
 * the new photo, shows the scanning fragment and stamps the shot time. showCameraFragment later
 * swaps back to the camera, no sooner than two seconds after that shot. When submitRetake is
 * invoked through the retake callback, the old server records are queued for deletion, the new
 * image is attached and the entry is queued for upload again.
 */
package com.soltator.activities;

import app.jobs.CheckQueuedScansJob;
import app.jobs.DeleteLabelJob;
import app.jobs.DeleteUserVintageJob;
import app.jobs.LabelScanUploadJob;
import app.jobs.SavePhotoRequest;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import events.CameraReadyEvent;
import events.CaptureStartEvent;
import app.events.LabelScanSyncEvent;
import events.PhotoEvent;
import events.SavePhotoEvent;
import events.ScanResultEvent;
import events.ShareEvent;
import app.events.UserVintageSavedEvent;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;

import app.content.FileStorageUtils;

import app.listeners.CameraReadyRunnable;
import app.listeners.ProgressCancelListener;

import java.io.File;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

import app.database.DaoSession;
import app.config.AppFlags;
import app.prefs.UserPrefs;
import analytics.Analytics;
import ui.LayoutConstants;

/**
 * Activity show the camera for taking images of the label
 */
public class CaptureCameraActivityForRetake extends BaseActivity implements ScanningFragmentForRetake.RetakeImageCallback {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Re-submits the entry with the newest photo. It relies on photoFile having been set by the
     * ScanResultEvent handler; while it is still null, the getName calls below throw a
     * NullPointerException.
     */
    @Override
    public void submitRetake() {
        // delete the old label scan
        CoreApplication.analyticsTracker.addJobInBackground(new DeleteUserVintageJob(userVintage.getId()));
        // Like the job above, this one is handed the server id and processing id now, before those
        // ids are set to null further down, so both deletions still target the old records.
        CoreApplication.analyticsTracker.addJobInBackground(new DeleteLabelJob(userVintage.getLabelScan().getId(),
                userVintage.getLabelScan().getProcessing_id()));

        // Set before the label scan's update below, so the status is stored in the same write as
        // the new image.
        userVintage.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);

        WineImage wineImage = new WineImage();
        wineImage.setLocation(this.photoFile.getName());
        wineImage.setVariation_large(
                Uri.parse(
                        "file://" + FileStorageUtils.getImagesPath() +
                                this.photoFile.getName()));
        // The image row is written before the label scan is linked to it and updated in the next
        // steps.
        DaoSession.getWineImageDao().insertOrReplace(wineImage);

        userVintage.getLabelScan().setUser_id(CoreApplication.getUserId());
        userVintage.getLabelScan().setWineImage(wineImage);
        userVintage.getLabelScan().update();

        // The server ids are cleared and saved only after both delete jobs were created; the rows
        // stay reachable through their local ids, which the upload job and sync event below use.
        userVintage.setId(null);
        userVintage.update();

        userVintage.getLabelScan().setId(null);
        userVintage.getLabelScan().update();

        // Subscribers receive the edited entry as a one-element list.
        EventBus.getDefault().post(new UserVintageSavedEvent(Collections.singletonList(userVintage)));

        CoreApplication.analyticsTracker.addJobInBackground(new LabelScanUploadJob(userVintage.getLabelScan().getLocal_id()));

        EventBus.getDefault().post(new LabelScanSyncEvent(userVintage.getLabelScan().getLocal_id()));

        // With the flag on, a cancelable indeterminate progress dialog is shown and the activity
        // stays open, with a cancel listener given this activity and 0; with the flag off the
        // screen closes at once.
        if (AppFlags.isEnabled()) {
            String message = getString(R.string.uploading_photo_string);
            ProgressDialog.show(this, null, message,
                    true, true, new ProgressCancelListener(this, 0));
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Newest retake photo, set by the ScanResultEvent handler and read by submitRetake and
     * getPhotoFile; null until the first scan result.
     */
    public File photoFile;
    public View scanningContainer;
    /**
     * Wall-clock time of the last scan result; showCameraFragment keeps the scanning view up until
     * 2000 ms after it.
     */
    public long shotTimeMillis;
    /**
     * Entry being retaken, loaded in onCreate from the label scan; onCreate finishes the activity
     * when it is null.
     */
    public UserVintage userVintage;
    /**
     * Local label scan id from the intent extra, or -1 when the extra is missing.
     */
    public Long localLabelId;
    public View dummyView;

    /**
     * Returns from the scanning view to the camera: an existing camera fragment is shown and
     * resumed, otherwise a new one is added to the container.
     */
    @Override
    public void showCameraFragment() {
        CameraFragmentForRetake camera =
                (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (camera != null) {
            // Make dummy view visible
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1f);
            // Hide the scanning container and show the camera again, no sooner than 2 seconds after the last shot
            final View container = findViewById(R.id.fragment_container);
            // The delay is the rest of the two-second window, shotTimeMillis + 2000 - now; a shot
            // at 10000 ms with now at 10500 ms waits 1500 ms, and at 12000 ms or later the else
            // branch swaps at once.
            if (shotTimeMillis > System.currentTimeMillis() - 2000L) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scanningContainer.setVisibility(View.INVISIBLE);
                        container.setVisibility(View.VISIBLE);
                        container.setAlpha(1);//No animation
                        // Calls the fragment's onResume directly to restart it, matching the
                        // direct onPause call in pauseCamera.
                        camera.onResume();
                    }
                }, shotTimeMillis - (System.currentTimeMillis() - 2000L));
            } else {
                scanningContainer.setVisibility(View.INVISIBLE);
                container.setVisibility(View.VISIBLE);
                container.setAlpha(1);
                camera.onResume();
            }
        } else {
            // No camera fragment is attached, so one is created in the container; the scanning
            // container is left as it is on this path.
            FragmentManager sm = getSupportFragmentManager();
            FragmentTransaction t = sm.beginTransaction();
            CameraFragmentForRetake cameraFragment = new CameraFragmentForRetake();
            t.add(R.id.fragment_container, cameraFragment);
            t.commit();
        }
    }

    @Override
    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * Hides the camera while scanning is shown: the scanning fragment's view gets full opacity,
     * the camera container becomes invisible and the camera fragment is paused by a direct onPause
     * call; nothing happens once the activity is finishing.
     */
    @Override
    public void pauseCamera() {
        if (isFinishing())
            return;
        // Expects a fragment to be attached to the scanning container; only its view is checked
        // for null.
        View contentView = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container).getView();
        if (contentView != null) {
            contentView.setAlpha(1.0f);
        }

        View fragment_container = findViewById(R.id.fragment_container);

        if (fragment_container != null) {
            fragment_container.setVisibility(View.INVISIBLE);
        }

        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake)
                getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.onPause();
        }
    }

    /**
     * Back first leaves the scanning view for the camera; only when the scanning container is not
     * visible does it flag the camera controller as closing and close the screen.
     */
    @Override
    public void onBackPressed() {
        if (scanningContainer.getVisibility() == View.VISIBLE) {
            ScanningFragmentForRetake wfrag =
                    (ScanningFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
            showCameraFragment();
        } else {
            CameraFragmentForRetake cameraFragment =
                    (CameraFragmentForRetake)
                            getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (cameraFragment != null) {
                cameraFragment.controller.setClosing(true);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float aspectRatio = displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        // The taller layout is used when height/width exceeds 4/3: 1920x1080 gives 1.78 and picks
        // activity_camera, while 1024x768 gives 1.33, which is not greater, and picks
        // activity_camera43.
        if (aspectRatio > 4.0f / 3.0f) {
            setContentView(R.layout.activity_camera);
        } else {
            setContentView(R.layout.activity_camera43);
        }

        scanningContainer = findViewById(R.id.scanning_fragment_container);
        dummyView = findViewById(R.id.dummy);

        localLabelId = getIntent().getLongExtra("local_label_id", -1L);
        // A missing scan or user vintage ends the screen before any fragment is added or any event
        // is tracked.
        LabelScan old = DaoSession.getLabelScanDao().load(localLabelId);
        if (old == null) {
            Log.w("CaptureCameraActivityForRetake", "no label");
            supportFinishAfterTransition();
            return;
        }

        userVintage = old.getUserVintage();
        if (userVintage == null) {
            Log.w("CaptureCameraActivityForRetake", "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        // Only on a fresh start; after recreation the fragment manager restores the camera
        // fragment, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            FragmentManager sm = getSupportFragmentManager();
            FragmentTransaction t = sm.beginTransaction();
            CameraFragmentForRetake cameraFragment = new CameraFragmentForRetake();
            t.add(R.id.fragment_container, cameraFragment);
            t.commit();

        }

        // The current event count is sent with the event; any exception from tracking is logged
        // and swallowed, so it cannot stop the screen from opening.
        Integer screenCount = Analytics.getEventCount(Analytics.AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW);
        try {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW,
                    "Event occurences", screenCount);
        } catch (Exception e) {
            Log.e("CaptureCameraActivityForRetake", "error", e);
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread; it only queues a
     * background check for the photo.
     */
    @Subscribe
    public void onEvent(PhotoEvent event) {
        CoreApplication.analyticsTracker.addJobInBackground(new CheckQueuedScansJob(event.photo));
    }

    /**
     * Tracks the first photo ever captured: the event is sent only when the flag is enabled and
     * GA_LabelCaptured is still false, and the preference is then written as true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureStartEvent event) {
        final SharedPreferences prefs = CoreApplication.instance.getPreferences();
        boolean hasCapturedBefore = prefs.getBoolean("GA_LabelCaptured", false);
        if (AppFlags.isEnabled() && !hasCapturedBefore) {
            UserPrefs preferences = UserPrefs.getInstance();
            preferences.trackEvent("Main KPIs", "First photo",
                    "First photo", 1L);
            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "GA_LabelCaptured",
                    true);
        }
    }

    /**
     * Code 1 is the camera request made in onResume; an empty result array, as when the request is
     * interrupted, and a denial both close the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // permission denied, disable the
                        // functionality that depends on this permission.
                        supportFinishAfterTransition();
                    }

                } else {
                    // permission denied, disable the
                    // functionality that depends on this permission.
                    supportFinishAfterTransition();
                }
            }
        }
    }

    /**
     * Asks for camera permission on every resume while it is not granted; the answer arrives in
     * onRequestPermissionsResult with code 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so events reach this activity only between onStart
        // and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake)
                getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            // The flash is switched off whenever the screen stops.
            cameraFragment.cameraHelper.setFlashMode(
                    "flash_off");
        }

        super.onStop();
    }

    /**
     * Saves a copy only when the save_photo preference is on and write permission is already
     * granted; this handler never asks for the permission, so otherwise nothing is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SavePhotoEvent event) {
        boolean saveImages = CoreApplication.instance.getPreferences().getBoolean("save_photo", false);
        if (saveImages) {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                CoreApplication.analyticsTracker.addJobInBackground(new SavePhotoRequest(event.photo));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraReadyEvent event) {
        View rootView = findViewById(R.id.camera_preview);
        // Posting to the preview view defers CameraReadyRunnable to the main thread's queue, so it
        // runs after this event handler returns.
        rootView.post(new CameraReadyRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        LayoutConstants.show(this, event.title, event.message, event.data, null);
    }

    /**
     * Stores the new photo for submitRetake and getPhotoFile, shows a fresh scanning fragment for
     * the entry's local id with the accepted flag, and stamps the time that showCameraFragment
     * measures its two-second window from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultEvent event) {

        /*
         * Save vars
         */
        UserVintage retakeVintage = this.userVintage;
        File newPhotoFile = event.photoFile;
        boolean accepted = event.accepted;
        this.photoFile = newPhotoFile;

        scanningContainer.setVisibility(View.VISIBLE);

        ScanningFragmentForRetake wfrag = new ScanningFragmentForRetake();
        Bundle bundle = new Bundle();
        bundle.putLong("wine_id", retakeVintage.getLocal_id());
        bundle.putBoolean("accepted", accepted);
        wfrag.setArguments(bundle);
        FragmentManager m = getSupportFragmentManager();
        FragmentTransaction scanningFragmentTransaction = m.beginTransaction();
        // replace, not add, so each result leaves a single scanning fragment in the container.
        scanningFragmentTransaction.replace(R.id.scanning_fragment_container, wfrag, null);
        scanningFragmentTransaction.commit();

        shotTimeMillis = System.currentTimeMillis();
    }
}

package com.soltator.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.fragments.ScanningFragment;

import java.io.File;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.PhotoUploadJob;
import app.listeners.AppBaseActivity;
import app.scanning.LabelProcessor;
import camera.CaptureSession;
import scanning.ScanSource;

import soltator.web.app.R;

// The scan camera: the photo taken is scanned as a wine list or, by default, as a label, in the mode it was opened with.
public class CaptureCameraActivity extends AppBaseActivity implements CameraPreviewFragment.PhotoCapturedCallback, QuickCompareFragment.Listener {
    public analytics.Analytics analytics;
    public QuickCompareFragment quickCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Object component = generatedComponent();
        if (component instanceof app.listeners.CaptureCameraCallback) ((app.listeners.CaptureCameraCallback) component).onCameraCaptured(this);
        if (savedInstanceState == null) {
            CameraFragment camera = new CameraFragment();
            Bundle args = new Bundle();
            args.putBoolean("wine_list", source() == ScanSource.WINE_LIST);
            camera.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, camera).commit();
            // Comparing: the strip of the wines taken so far
            if (source() == ScanSource.QUICK_COMPARE)
                getSupportFragmentManager().beginTransaction().add(R.id.quick_compare_container, new QuickCompareFragment()).commitNow();
        }
        quickCompare = (QuickCompareFragment) getSupportFragmentManager().findFragmentById(R.id.quick_compare_container);
    }

    // The mode given by the screen that opened it, else the scan button's choice
    public ScanSource source() {
        Object mode = getIntent().hasExtra("arg_mode") ? getIntent().getSerializableExtra("arg_mode") : getIntent().getSerializableExtra("scan_source");
        for (ScanSource source : ScanSource.values())
            if (mode == null && source.name().equals(getIntent().getStringExtra("scan_mode"))) mode = source;
        if (mode == null) mode = "true".equals(CaptureSession.params.get("WineList")) ? ScanSource.WINE_LIST : ScanSource.SINGLE;
        return (ScanSource) mode;
    }

    @Override
    public void onPhotoCaptured(File file) {
        ScanSource source = source();
        if (source == ScanSource.QUICK_COMPARE) {
            // A wine to compare: its scan is sent for matching, and the camera stays for the next one
            QuickCompare compare = new QuickCompare();
            compare.label_id = LabelProcessor.newScan(file).getLocal_id();
            DaoSession.getQuickCompareDao().insert(compare);
            CoreApplication.jobManager.addJobInBackground(new PhotoUploadJob(file, compare.getId(), ScanSource.QUICK_COMPARE, null));
            // The photo shrinks into the strip
            ImageView photo = new ImageView(this);
            photo.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            ((ViewGroup) findViewById(android.R.id.content)).addView(photo);
            quickCompare.addWine(photo, compare);
            return;
        }
        if (source == ScanSource.SINGLE) {
            // A label: its scan and the user's wine it will become are stored, the photo is sent for matching, and the scanning screen shows it
            UserVintage userVintage = UserVintageCache.createUserVintage(LabelProcessor.newScan(file), null);
            CoreApplication.jobManager.addJobInBackground(new PhotoUploadJob(file, userVintage.getLocal_id(), ScanSource.SINGLE, null));
            ScanningFragment scanning = new ScanningFragment();
            Bundle args = new Bundle();
            args.putLong("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            scanning.setArguments(args);
            findViewById(R.id.scanning_fragment_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.scanning_fragment_container, scanning).commit();
            return;
        }
        startActivity(new Intent(this, ScanningWineListImageActivity.class).putExtras(getIntent()).putExtra("high_res_image", file));
        finish();
    }

    // The strip shows what is left of the comparison by itself
    @Override
    public void updateCount(int count) {
    }

    @Override
    public void onAllRemoved() {
    }

    @Override
    public void onGalleryImagePicked(String path) {
        onPhotoCaptured(new File(path));
    }
}

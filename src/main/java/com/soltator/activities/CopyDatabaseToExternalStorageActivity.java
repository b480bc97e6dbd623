/*
 * Copies two app databases, "soltator-db" and "db_default_job_manager", to external storage
 * through DatabaseExporter, then closes the screen. onCreate checks the storage write permission.
 * It copies right away when the permission is already granted, and otherwise requests it with
 * request code 1. onRequestPermissionsResult runs the copy only when the first grant result is
 * granted.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import jm.DatabaseExporter;

public class CopyDatabaseToExternalStorageActivity extends Activity {

    /**
     * Both exports run in one try block, so an IOException from the first export skips the second.
     * The failure shows a long toast with the exception message, and the activity finishes on both
     * the success and the failure paths.
     */
    public final void copyDatabasesToExternalStorage() {
        try {
            File soltatorDb = DatabaseExporter.exportDatabase(this, "soltator-db", "soltator.db");
            String soltatorDbCopy = soltatorDb.getAbsolutePath();

            File jobManagerDb = DatabaseExporter.exportDatabase(this, "db_default_job_manager", "job_manager.db");
            String jobManagerDbCopy = jobManagerDb.getAbsolutePath();

            finish();

        } catch (IOException io) {
            Toast.makeText(this, "Could not copy databases: " + io.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            copyDatabasesToExternalStorage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which can happen when the request is interrupted, fails the
        // length check, so no copy runs.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            copyDatabasesToExternalStorage();
        }
    }
}

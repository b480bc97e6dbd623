package com.soltator.settings;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;

import app.listeners.DialogClickListener;

import soltator.web.app.R;

// Offers to remove the local data and set it up again; declining closes the screen.
public class RestoreDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setTitle(R.string.delete).setPositiveButton(android.R.string.ok, new DialogClickListener(this, 4))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish()).setCancelable(false).show();
    }
}

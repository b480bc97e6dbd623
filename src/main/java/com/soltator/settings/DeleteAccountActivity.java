package com.soltator.settings;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;

import app.ui.actions2.DialogDismissListener;

import soltator.web.app.R;

// Asks about deleting the account; the screen closes with its dialog.
public class DeleteAccountActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setTitle(R.string.delete).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogDismissListener(this, 1)).show();
    }
}

package com.soltator.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;

import app.content.LogoutTask;
import app.network.ApiManager;
import app.ui.actions2.DialogDismissListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// Settings' sign out (extra "sign_out") and delete account: OK deletes the account on the server,
// then the user's data goes as for an account the server has deleted. Either way the app returns
// to its start; the screen closes with its dialog.
public class DeleteAccountActivity extends BaseActivity implements LogoutTask.Callbacks {
    public static final int DEFAULT_ID = 0;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("sign_out", false)) {
            new LogoutTask(this).execute();
            return;
        }
        dialog = new AlertDialog.Builder(this).setTitle(R.string.delete).setMessage(R.string.delete_account_message)
                .setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogDismissListener(this, 1)).show();
        // Set here so that the dialog stays up while the account is deleted
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            v.setEnabled(false);
            ApiManager.getInstance().getService().deleteUser(CoreApplication.getUserId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        new LogoutTask(DeleteAccountActivity.this, true, true).execute();
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    CoreApplication.showToast(R.string.oops_error);
                    dialog.dismiss();
                }
            });
        });
    }

    @Override
    public void onLogoutStart() {
    }

    @Override
    public void onLogoutDone() {
        startActivity(new Intent(this, MainActivity.class).putExtra("logout", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (dialog != null) {
            dialog.dismiss();
        } else {
            finish();
        }
    }
}

/*
 * Opens a progress dialog and requests the details of the vintage named in the intent, for the
 * country stored in preferences. When the reply comes, it saves the vintage, opens the details
 * screen and closes. Every outcome, success, error status or network failure, ends in close. close
 * dismisses the dialog with a dismiss listener attached only at that moment.
 */
package com.soltator.elbevik.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.content.ImageUtils;
import app.network.ApiManager;
import app.ui.actions2.DialogDismissListener;
import app.ui.actions2.FetchVintageInfoCancelListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Fetches the vintage "VINTAGE_ID" under a progress dialog, then shows it; cancelling goes back.
public class FetchVintageInfoActivity extends BaseActivity implements Callback<VintageBackend> {
    public static final int DEFAULT_ID = 0;
    public ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(this);
        dialog.setOnCancelListener(new FetchVintageInfoCancelListener(this));
        dialog.show();
        // A missing id is sent as "0"; the country defaults to "us".
        ApiManager.getInstance().getService().getVintageDetails(String.valueOf(getIntent().getLongExtra("VINTAGE_ID", 0L)), true, null, false,
                preferences.getString("pref_key_country", "us"), null, null).enqueue(this);
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // A success status and a body are both needed; otherwise only the HTTP code is shown, for
        // example "404".
        if (response.isSuccessful() && response.body() != null) {
            ImageUtils.saveVintage(response.body(), false);
            startActivity(new Intent(this, VintageDetailsActivity.class).putExtra("VINTAGE_ID", response.body().getId())
                    .putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN")));
        } else {
            showFailureMessage(String.valueOf(response.code()));
        }
        // Runs on both branches, so the screen never stays open after a reply.
        close();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        // A null message turns into the text "null" through String.valueOf.
        showFailureMessage(String.valueOf(t.getMessage()));
        close();
    }

    // Dismissing the dialog leaves this screen.
    public void close() {
        // The listener is attached just before dismissing, so only dismissals from here run it. A
        // user cancel before a reply goes through the cancel listener alone.
        dialog.setOnDismissListener(new DialogDismissListener(this, 0));
        dialog.dismiss();
    }
}

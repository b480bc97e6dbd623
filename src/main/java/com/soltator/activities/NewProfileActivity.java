/*
 * Saves a new user's first and last name and an optional country. onCreate wires text watchers,
 * clear buttons, a country picker built from the stored country preference, a privacy link and the
 * submit button. submit disables the button, shows a progress dialog and builds JSON from the
 * trimmed names and the selected country code. On a worker thread it logs in with the e-mail and
 * password extras when no positive user id is known, then enqueues updateUserSettings with
 * NewProfileCallback, which gets this activity. The picker reports back through onClear and
 * onResult.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import retrofit2.Response;

import app.auth.AuthBase;
import app.callbacks.SearchResultCallbacks;
import app.content.EmailConstants;
import app.content.SmartLockHelper;
import app.listeners.AppBaseActivity;
import app.listeners.CountryLoaderClickListener;
import app.listeners.NewProfileCallback;
import app.listeners.NewProfilePrimaryWatcher;
import app.listeners.NewProfileSecondaryWatcher;
import app.listeners.ProfileLinkClickListener;
import app.network.ApiManager;

import soltator.web.app.R;

// The new user's profile after sign-up: name and country, saved to the account.
public class NewProfileActivity extends AppBaseActivity implements SearchResultCallbacks {
    public EditText firstNameInput, lastNameInput, firstField, secondField, userNameInput;
    public View firstClearButton, secondClearButton, submitButton;
    public Button countryButton;
    public CharSequence email, password, selectedCountryCode;
    public String pendingUserName;
    public long userId;
    public AsyncTask<Void, Void, Boolean> countryTask;
    public DialogFragment selectCountryDialog;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        // firstNameInput and firstField name the same view, as do lastNameInput and secondField.
        firstNameInput = firstField = findViewById(R.id.first_name);
        lastNameInput = secondField = findViewById(R.id.last_name);
        userNameInput = findViewById(R.id.user_name);
        firstClearButton = findViewById(R.id.clear_first_name);
        secondClearButton = findViewById(R.id.clear_last_name);
        submitButton = findViewById(R.id.submit_button);
        countryButton = findViewById(R.id.country_button);
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        // A missing email extra gives the text "null" here.
        pendingUserName = String.valueOf(email);
        // A positive id means a session exists; otherwise submit signs in first.
        userId = CoreApplication.getUserId();
        firstField.addTextChangedListener(new NewProfileSecondaryWatcher(this));
        secondField.addTextChangedListener(new NewProfilePrimaryWatcher(this));
        firstClearButton.setOnClickListener(v -> firstField.setText(""));
        secondClearButton.setOnClickListener(v -> secondField.setText(""));
        // Created up front with the stored country, which may be null.
        selectCountryDialog = SelectCountryDialogFragment.newInstance(CoreApplication.instance.getPreferences().getString("pref_key_country", null));
        countryButton.setOnClickListener(new CountryLoaderClickListener(this));
        findViewById(R.id.privacy_link).setOnClickListener(new ProfileLinkClickListener(this, 0)::onClick);
        submitButton.setOnClickListener(v -> submit());
    }

    public void submit() {
        // Disabled so a second tap can't send another request while this one is pending.
        submitButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading_dot));
        JsonObject settings = new JsonObject();
        settings.addProperty("first_name", firstNameInput.getText().toString().trim());
        settings.addProperty("last_name", lastNameInput.getText().toString().trim());
        // The country is sent only once a code is set; onClear sets it back to null.
        if (selectedCountryCode != null) settings.addProperty("country", selectedCountryCode.toString());
        // An e-mail sign-up whose account has no session yet signs in with it before the profile is saved
        new Thread(() -> {
            try {
                // The one-element Response array is passed as a slot for login to fill. An
                // IOException is swallowed and userId keeps its value, so with userId 0 and a
                // failed login the update is still sent for id 0.
                UserBackend user = userId > 0 ? null : AuthBase.login(String.valueOf(email), String.valueOf(password), new Response<?>[1]);
                if (user != null) userId = user.getId();
            } catch (IOException ignored) {
            }
            // Retrofit's enqueue returns at once; on Android the callback runs on the main thread.
            ApiManager.getInstance().getService().updateUserSettings(userId, settings).enqueue(new NewProfileCallback(this));
        }).start();
    }

    // The Google sign-in that NewProfileCallback starts answers here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the SmartLockHelper instance, which sorts out the request
        // codes.
        SmartLockHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void dismissDialog() {
        // dismissDialog may run before submit has made the dialog, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void onProfileSaved() {
        setResult(RESULT_OK);
        // finish() after starting home removes this screen from the back stack.
        EmailConstants.launchHome(this);
        finish();
    }

    // The e-mail has an account already: sign in with it instead.
    public void handleExistingAccount() {
        // The e-mail goes on as text, so a missing one arrives as "null".
        startActivity(new Intent(this, VerifyAccountActivity.class).putExtra("email", String.valueOf(email)));
        finish();
    }

    public void openWebPage(String url, String title) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("web_url", url).putExtra("title", title));
    }

    @Override
    public void onClear() {
        selectedCountryCode = null;
        countryButton.setText(R.string.select_country);
    }

    @Override
    public void onResult(String countryLabel, String regionLabel) {
        // E.g. "Italy" with region "Tuscany" shows "Italy, Tuscany"; a null region shows the
        // country alone.
        countryButton.setText(regionLabel == null ? countryLabel : countryLabel + ", " + regionLabel);
    }
}

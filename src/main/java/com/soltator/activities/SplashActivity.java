/*
 * Starts the launch work on a background thread, after which startApp routes the user. With no one
 * signed in and the stored flag check_oauth_chaos_registered set, a dialog asks first. Otherwise a
 * signed-in user gets the home screen with any launch link on top, and anyone else gets OOTB.
 * oauthCheckPending is fixed in onCreate and read by continueLaunch.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;

import app.listeners.SplashInjectedActivity;
import app.listeners.SplashWarningListener;

import soltator.web.app.R;

// The launcher: runs the database upkeep off the UI thread, then opens the home screen or the sign-in start.
public class SplashActivity extends SplashInjectedActivity {
    public static final int REQUEST_CODE = 0;
    public static int index;
    public SharedPreferences prefs;
    public SoltatorGoRestInterface goRestInterface;
    public boolean autoLoginPending;
    public boolean oauthCheckPending;

    public enum LoginType { FB, GOOGLE }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Uses the sharedPreferences field when it is set, else preferences.
        prefs = sharedPreferences != null ? sharedPreferences : preferences;
        goRestInterface = soltatorGoRestInterface;
        // True only with no signed-in user (id 0) and the flag set; a missing flag counts as
        // false.
        oauthCheckPending = CoreApplication.getUserId() == 0L && prefs.getBoolean("check_oauth_chaos_registered", false);
        new Thread(new actions.ActionRunnable(this, 7)).start();
    }

    public void startApp() {
        // Nothing proceeds once the splash is finishing.
        if (!isFinishing()) continueLaunch();
    }

    public void continueLaunch() {
        if (!oauthCheckPending) {
            continueStartup();
            return;
        }
        // Not cancelable, so the dialog closes only by a button. Yes marks autoLoginPending and
        // starts a DispatchRunnable on a new thread with the stored email (empty if none) and code
        // 4; no goes to SplashWarningListener.
        new AlertDialog.Builder(this).setMessage(R.string.splash_registered_question).setCancelable(false)
                .setPositiveButton(R.string.yes, (d, w) -> {
                    autoLoginPending = true;
                    new Thread(new app.background.DispatchRunnable(this, prefs.getString("email", ""), 4)).start();
                })
                .setNegativeButton(R.string.no, new SplashWarningListener(this)).show();
    }

    public void continueStartup() {
        // Any id above 0 counts as signed in.
        if (CoreApplication.getUserId() > 0L) openHome();
        else showLoginScreen();
    }

    public void openHome() {
        ArrayList<Intent> intents = new ArrayList<>();
        collectLaunchIntents(this, new Intent(this, MainActivity.class), intents, null);
        runOnUiThread(new app.listeners.ActionRunnable(this, intents, 1));
    }

    public void showLoginScreen() {
        // Posted to the UI thread, so a worker thread can call this.
        runOnUiThread(() -> {
            // The launch URI travels on to OOTB; finish() keeps back from returning to the splash.
            Intent intent = new Intent(this, OOTB.class).setData(getIntent().getData());
            startActivity(intent);
            finish();
        });
    }

    // The home screen first, with the launch's extras (a push's data); the link the app was opened
    // with opens on top of it.
    public static void collectLaunchIntents(Activity activity, Intent main, ArrayList<Intent> intents, Object navigationHelper) {
        // putExtras copies the launch extras into main itself, and that same object is what gets
        // added. Example: opened with a link gives [main, RedirectActivity with that link]; opened
        // without one gives [main].
        intents.add(main.putExtras(activity.getIntent()));
        if (activity.getIntent().getData() != null)
            intents.add(new Intent(activity, RedirectActivity.class).setData(activity.getIntent().getData()));
    }
}

/*
 * Shows progress while the user's wine library is fetched, then opens MainActivity. onCreate does
 * one of three things. When a start_main_activity preference was left set, it goes straight to the
 * StartMainEvent handler. When the REMOVE_DATA extra is set, it hands work to a DelayedUiStep on a
 * single background thread. Otherwise it calls startUpgrade, which queues a style sync job and the
 * DownloadUserWineDataWorker unless that worker is already running. Progress then arrives as
 * UpgradeStateEvent and StartMainEvent over EventBus, which delivers them only between onStart and
 * onStop. openMainActivity starts the main screen plus any extra launch intents, clears
 * force_upgrade and finishes.
 */
package com.soltator.activities;

import app.jobs.WineStyleSyncJob;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import app.events.StartMainEvent;
import app.events.UpgradeStateEvent;

import com.soltator.CoreApplication;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.config.AppFlags;

import app.ui.click.ActionClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class UpgradingActivity extends BaseActivity {
    public final static int UNSET_VALUE = 0;
    public TextView appUpdateText;
    public TextView upgradingText;
    /**
     * Child 0 is the progress view and child 1 the offline/retry view holding retryButton.
     */
    public ViewFlipper viewFlipper;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrading);
        appUpdateText = (TextView) this.findViewById(R.id.txtAppUpdateText);
        upgradingText = (TextView) this.findViewById(R.id.txtUpgradingText);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        retryButton = (Button) findViewById(R.id.btnRetry);
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The handler is called directly, before EventBus registration; for a signed-out user it
        // only sets the error text, and the activity still finishes. The preference is removed so
        // the next launch runs the normal upgrade.
        if (preferences.contains("start_main_activity")) {
            onEventMainThread(new StartMainEvent());
            finish();
            preferences.edit().remove("start_main_activity").apply();
        } else {
            if (getIntent().getBooleanExtra("REMOVE_DATA", false)) {
                // shutdown right after execute lets the one queued task finish but accepts no
                // more, so the worker thread ends once DelayedUiStep completes.
                ExecutorService executor = Executors.newSingleThreadExecutor();

                androidx.core.widget.DelayedUiStep task = new androidx.core.widget.DelayedUiStep(this, 9);

                executor.execute(task);
                executor.shutdown();
            } else {
                startUpgrade();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpgradeStateEvent event) {
        // values[0] is the upgrade state, values[1] the number of parsed items
        switch (event.values[0]) {
            case 3:
                upgradingText.setText(getString(R.string.upgrading_your_wine_library));
                break;
            case 2:
                upgradingText.setText(String.format(getString(R.string.num_parsed), event.values[1]));
                break;
            case 1:
                upgradingText.setText(getString(R.string.downloading_your_wine_library));
                break;
            case 4:
                upgradingText.setText(getString(R.string.error_upgrading_your_wine_library));
                break;
            default:
                upgradingText.setText(getString(R.string.downloading_changes_to_your_wine_library));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartMainEvent event) {
        // Only a positive user id counts as signed in; otherwise the screen stays open showing the
        // error text from state 4.
        if (CoreApplication.getUserId() > 0) {
            openMainActivity(true);
        } else {
            onEventMainThread(new UpgradeStateEvent(new int[]{4}));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart/onStop, so progress events posted while the screen is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public final void startUpgrade() {
        // Always returns to the progress view first, so a retry from the offline view shows
        // progress again.
        viewFlipper.setDisplayedChild(0);
        if (AppFlags.isOnline()) {
            // Clears the retry listener so an online upgrade cannot be started twice from the
            // button.
            retryButton.setOnClickListener(null);
            appUpdateText.setText(getResources().getString(R.string.logging_in));
            upgradingText.setText(getResources().getString(R.string.requesting_your_wine_library));
            if (AppFlags.isOnline()) {
                onEventMainThread(new UpgradeStateEvent(new int[]{1}));
                // The style sync job is queued on every online start, even when the download
                // worker turns out to be already running.
                CoreApplication.analyticsTracker.addJobInBackground(new WineStyleSyncJob());
                boolean isRunning = false;
                // Asks WorkManager for RUNNING work under the unique name; get() blocks the
                // calling thread, here the main thread, until WorkManager answers.
                try {
                    WorkQuery query = WorkQuery.Builder
                            .fromUniqueWorkNames(Collections.singletonList("DownloadUserWineDataWorker"))
                            .addStates(Collections.singletonList(WorkInfo.State.RUNNING))
                            .build();

                    WorkManager workManager = WorkManager.getInstance(CoreApplication.instance);
                    List<WorkInfo> workInfos = workManager.getWorkInfos(query).get();
                    isRunning = !workInfos.isEmpty();
                } catch (Exception e) {
                    //ignore
                }

                // When a download is already running, the user goes to the main screen at once
                // instead of waiting for it here.
                if (!isRunning) {
                    DownloadUserWineDataWorker.enqueue();
                } else {
                    openMainActivity(true);
                }
            }
        } else {
            // Offline: shows the retry view and attaches the listener that the online path
            // removes.
            viewFlipper.setDisplayedChild(1);
            retryButton.setOnClickListener(new ActionClickListener(this, 9));
        }
    }

    /**
     * Opens the main activity and finishes this one, or shows the retry view when allowFinish is false.
     *
     * @param allowFinish whether to open the main activity
     */
    public void openMainActivity(boolean allowFinish) {
        if (allowFinish) {
            ArrayList<Intent> mergeIntents = new ArrayList<>();
            Intent intent = new Intent(this, MainActivity.class);
            // collectLaunchIntents fills mergeIntents, which are started after MainActivity so
            // they open on top of it.
            SplashActivity.collectLaunchIntents(this, intent, mergeIntents, sessionHelper);
            intent.putExtra("Upgraded", true);
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instance instead of
            // stacking a new one; any deep-link URI from this screen's intent is forwarded.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri uri = getIntent().getData();
            if (uri != null)
                intent.setData(uri);
            startActivity(intent);

            //reset flag
            CoreApplication.instance.getPreferences().edit().putBoolean("force_upgrade", false).apply();
            if (!mergeIntents.isEmpty()) {
                for (Intent mergeIntent : mergeIntents) {
                    startActivity(mergeIntent);
                }
            }
            finish();
        } else {
            // false never opens the main screen and only switches to the retry view.
            viewFlipper.setDisplayedChild(1);
        }
    }
}

/*
 * Shows a label photo that could not be matched to a wine automatically, explains why based on the
 * scan's match status, and lets the user retake the photo or match the wine another way. onCreate
 * loads the UserVintage whose local id arrives in the intent extras. It then picks one of two
 * layouts, wires the buttons, and postpones the shared-element enter transition around loading the
 * photo. onActivityResult takes the answer from the activity started with request code 5 and
 * passes the chosen wine id and vintage year to MatchResultNavigator. retakePhoto, reached at
 * least from the back button, deletes the unmatched vintage and its scan before reopening capture.
 * Every path after onCreate works on the userVintage field set there.
 */
package com.soltator.activities;

import app.jobs.DeleteLabelScanJob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.ui.click.ActionClickListener;

import com.stripe.android.paymentsheet.SelectionClickListener;
import com.soltator.CoreApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.injection.AnalyticsParams;

import app.listeners.DelayedClickListener;

import analytics.Analytics;

import org.greenrobot.greendao.DaoException;

import soltator.web.app.R;

import app.content.ImageUtils;

import logging.AppLogger;

import app.navigation.MatchResultNavigator;

import soltator.dispatch.TaskRunnable;

import app.navigation.LayoutConstants;

import scanning.ScanSource;

import app.database.DaoSession;

public class UnmatchedPreviewActivity extends BaseActivity {
    public final static int UNSET_VALUE = 0;
    /**
     * Loaded in onCreate from the LOCAL_USER_VINTAGE_ID extra; if it cannot be loaded the activity
     * finishes before any view is set up, so onActivityResult dereferences it without a check.
     */
    public UserVintage userVintage;
    public ImageView userImage;
    public ImageButton captureButton;
    public View searchView;
    public View manualMatchingView;
    public TextView manualMatchingText;
    public TextView statusText;
    public TextView suggestionText;
    public Button retakeButton;
    public Button cancelButton;
    public View helpView;
    /**
     * Made visible in onActivityResult while MatchResultNavigator handles the returned search
     * result.
     */
    public ConstraintLayout progressLayout;
    public View retakeLongView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 5 that carries data is handled; a cancelled
        // search or any other request reaches only the superclass.
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (data != null) {
                progressLayout.setVisibility(View.VISIBLE);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_SEARCH_SUCCESS, "API - Match status", AnalyticsParams.params.get("API - Match status"));
                boolean lightWine = data.getBooleanExtra("light_wine", false);
                // Missing extras fall back to their defaults: light_wine false, vintage_year null,
                // wine_id -1, and these are passed on unchanged together with the vintage and its
                // label scan.
                MatchResultNavigator.handleSearchResult(this, lightWine, userVintage, userVintage.getLabelScan(), data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", -1L));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen: retakePhoto deletes this vintage and opens
        // capture again, or just finishes when the screen was opened with fromsendto.
        retakePhoto();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar and navigation bar backgrounds are excluded so only the content fades during
        // enter and return transitions.
        Fade slide = new Fade();
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(slide);
        getWindow().setReturnTransition(slide);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra gives id -1, and greenDAO's load returns null when no row has the
            // id, which leads to the logged exception and finish below.
            userVintage = DaoSession.getUserVintageDao().load(extras.getLong("LOCAL_USER_VINTAGE_ID", -1L));
            if (userVintage == null) {
                AppLogger.getInstance().logException(new Throwable("UnmatchedPreviewActivity unable to resolve user vintage"));
                finish();
                return;
            }
        } else {
            // With no extras at all there is no id to load, so the screen closes through the
            // transition.
            supportFinishAfterTransition();
            return;
        }
        // A scan without a stored status is treated as None, which matches no case in the text
        // switch below, so the texts defined in the layout stay as they are.
        MatchStatus matchStatus = MatchStatus.None;
        if (userVintage.getLabelScan().getMatch_status() != null) {
            matchStatus = userVintage.getLabelScan().getMatch_status();
        }
        matchStatus.toString();
        if(userVintage != null) {
            // NotWineBottle gets its own layout and every other status, None included, gets the
            // default one; both layouts must contain all the ids looked up below, because the
            // listeners are set on them without null checks.
            switch (matchStatus) {
                case NotWineBottle:
                    setContentView(R.layout.unmatched_preview_layout_no_camera);
                    break;
                default:
                    setContentView(R.layout.unmatched_preview_layout);
            }

            userImage = findViewById(R.id.user_image);
            captureButton = findViewById(R.id.capture);
            searchView = findViewById(R.id.search);
            manualMatchingView = findViewById(R.id.manual_matching);
            manualMatchingText = findViewById(R.id.manual_matching_text);
            cancelButton = findViewById(R.id.cancel);
            retakeButton = findViewById(R.id.retake);
            retakeLongView = findViewById(R.id.retake_long);

            statusText = findViewById(R.id.status);
            suggestionText = findViewById(R.id.suggestion);
            helpView = findViewById(R.id.help);
            progressLayout = findViewById(R.id.progressLayout);

            searchView.setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 8));

            cancelButton.setOnClickListener(new ActionClickListener(this, 8));

            helpView.setOnClickListener(new DelayedClickListener(this, 2000L));

            manualMatchingView.setOnClickListener(new com.stripe.android.paymentsheet.CallToActionClickListener(this, 12));

            captureButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.PostPhotoClickListener(this, 12));

            retakeButton.setOnClickListener(new SelectionClickListener(this, 15));

            retakeLongView.setOnClickListener(new com.stripe.android.paymentsheet.ForwardingClickListener(this, 14));

            // The transition name pairs the photo with the shared element of the launching screen;
            // the enter transition stays postponed until something calls
            // supportStartPostponedEnterTransition.
            ViewCompat.setTransitionName(userImage, "EXTRA_IMAGE");
            supportPostponeEnterTransition();
            Uri uri = ImageUtils.toUri(userVintage.getLabelScan().getWineImage());
            // With a photo URI the work goes to a TaskRunnable posted to the image view's message
            // queue; without one, the postponed transition is started here right away.
            if (uri != null) {
                userImage.post(new TaskRunnable(this, uri, 8));
            } else {
                supportStartPostponedEnterTransition();
            }

            // For example BlurryPhoto shows the too-blurry text with its suggestion and hides
            // manual matching, NoMatch only replaces the status line and keeps the layout's
            // suggestion, and NotWineBottle hides the capture button in favour of the retake
            // button.
            switch (matchStatus) {
                case BlurryPhoto:
                    statusText.setText(R.string.photo_too_blurry);
                    suggestionText.setText(R.string.photo_too_blurry_suggestion);
                    manualMatchingView.setVisibility(View.GONE);
                    break;
                case BadLighting:
                    statusText.setText(R.string.photo_too_dark);
                    suggestionText.setText(R.string.photo_too_dark_suggestion);
                    manualMatchingView.setVisibility(View.GONE);
                    break;
                case NoMatch:
                    statusText.setText(R.string.we_are_not_sure);
                    break;
                case MultipleMatches:
                    statusText.setText(R.string.we_are_not_sure);
                    suggestionText.setText(R.string.try_retaking);
                    break;
                case NotWineBottle:
                    statusText.setText(R.string.we_couldnt_match_auto);
                    suggestionText.setText(R.string.we_can_match_it);
                    captureButton.setVisibility(View.GONE);
                    retakeButton.setVisibility(View.VISIBLE);
                    break;
            }
            // Runs after the switch for any layout that has a capture view, so for NotWineBottle
            // it restyles a button that is already hidden; the send-to-experts text is set only in
            // this branch.
            if (captureButton != null) {
                captureButton.setImageResource(R.drawable.icon_retry);
                captureButton.setImageTintList(ContextCompat.getColorStateList(this, R.color.glass_bright_247));
                manualMatchingText.setText(R.string.send_to_experts);
            }
        }
        else
        {
            supportFinishAfterTransition();
        }
    }

    public final void retakePhoto() {
        // Set before any other step, so the Retake flag is recorded even when the fromsendto path
        // finishes early.
        AnalyticsParams.params.put("Retake", "true");
        UserVintage tmp = userVintage;
        if (tmp != null) {
            // Drop the unmatched scan before taking a new one
            try {
                // refresh reloads the entity from the database before its label scan is read, and
                // the scan deletion job is queued before the vintage row itself is deleted.
                tmp.refresh();
                if (tmp.getLabelScan() != null) {
                    CoreApplication.analyticsTracker.addJobInBackground(new DeleteLabelScanJob(tmp.getLabelScan()));
                }
                tmp.delete();
            } catch (DaoException e) {
                Log.e("f", "deleteWine: " + e.toString());
            }
        }
        // Screens opened with fromsendto only close here and never reopen capture.
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            finish();
            return;
        }
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so without camera
        // permission ImportPictureActivity opens in SINGLE mode, and with it
        // LayoutConstants.launchCamera is used.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            Intent cameraIntent = new Intent(this, ImportPictureActivity.class);
            cameraIntent.putExtra("mode", ScanSource.SINGLE);
            startActivity(cameraIntent);
        } else {
            LayoutConstants.launchCamera(this);
        }

        // Both capture branches end by finishing this screen, so it is not left on the back stack
        // under the new capture.
        supportFinishAfterTransition();
    }
}

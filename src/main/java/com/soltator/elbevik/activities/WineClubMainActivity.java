/*
 * Landing page of a wine club. It reads the club id and club object from the intent, shows a
 * summary with the id, and offers joining (ClickDispatcher code 7) or learning more. Learning more
 * opens the presentation for a result. An OK result from the presentation opens the box preview
 * and closes this page.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.jsonModels.WineClub;

import app.listeners.AppBaseActivity;
import app.ui.actions2.ClickDispatcher;

import soltator.web.app.R;

// The club's landing page: its selling points, then joining leads to the box preview.
public class WineClubMainActivity extends AppBaseActivity {
    public static final int DEFAULT_ID = 0;
    /**
     * Marks the presentation's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 7654;
    public long wineClubId;
    public WineClub club;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_main);
        // A missing id becomes 0.
        wineClubId = getIntent().getLongExtra("wine_club_id", 0);
        club = (WineClub) getIntent().getSerializableExtra("wine_club");
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.wine_club_summary, wineClubId));
        findViewById(R.id.join).setOnClickListener(new ClickDispatcher(this, 7));
        findViewById(R.id.learn_more).setOnClickListener(v -> showPresentation());
        // The savedInstanceState check keeps the presentation from opening again each time the
        // activity is recreated, for example after rotation.
        if (savedInstanceState == null && getIntent().getBooleanExtra("show_usp_campaign", false)) showPresentation();
    }

    public void showPresentation() {
        // Passes both the id and the whole club, because the presentation builds its sections from
        // the club object.
        startActivityForResult(new Intent(this, WineClubPresentationActivity.class)
                .putExtra("wine_club_id", wineClubId).putExtra("wine_club", club), REQUEST_CODE);
    }

    // The presentation ends with "Preview": the same step as joining.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the presentation with back, keeps this page open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            startActivity(new Intent(this, WineClubPreviewActivity.class).putExtra("wine_club_id", wineClubId));
            supportFinishAfterTransition();
        }
    }
}

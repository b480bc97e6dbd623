package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import soltator.web.app.R;

public class WineClubPreviewActivity extends WineClubPreviewBaseActivity {
    public long wineClubId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0);
        ((TextView) findViewById(R.id.text)).setText(String.valueOf(wineClubId));
    }
}
